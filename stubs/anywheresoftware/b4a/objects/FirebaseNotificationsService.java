// Stand-in for the BASIC-to-Android runtime library's Firebase Cloud Messaging wrapper. A plain
// stand-in: no Firebase; topics are kept in memory, the token is made here, and HandleIntent raises
// <event>_messagearrived(message) with the data the intent carries (its extras: title, body, ...).
// <event>_tokenrefresh(token) is raised on the main looper after each Initialize.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.os.Bundle;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class FirebaseNotificationsService {
    // the device's subscriptions (tests may read them)
    public static final Set<String> topics = new LinkedHashSet<>();
    private static final String token = "standin-" + UUID.randomUUID();

    public static class FirebaseMessageWrapper {
        private BA ba;
        private String eventName;

        public void Initialize(final BA ba, String eventName) {
            this.ba = ba;
            this.eventName = eventName.toLowerCase(BA.cul);
            final String event = this.eventName + "_tokenrefresh";
            BA.handler.post(new Runnable() {
                public void run() {
                    ba.raiseEvent(FirebaseMessageWrapper.this, event, token);
                }
            });
        }

        public void SubscribeToTopic(String topic) {
            topics.add(topic);
        }

        public void UnsubscribeFromTopic(String topic) {
            topics.remove(topic);
        }

        public void HandleIntent(Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras == null || extras.isEmpty())
                return;
            Map data = new Map();
            data.Initialize();
            for (String key : extras.keySet())
                data.Put(key, String.valueOf(extras.get(key)));
            ba.raiseEvent(this, eventName + "_messagearrived", new RemoteMessageWrapper(data));
        }
    }

    public static class RemoteMessageWrapper {
        private final Map data;

        RemoteMessageWrapper(Map data) {
            this.data = data;
        }

        public Map GetData() {
            return data;
        }
    }
}
