// Part of the stand-in for the cloud service (a server that commands other machines; it is not rebuilt):
// push-notification topics. AddFirebaseNotification and RemoveFirebaseNotification (Value = the topic)
// are answered with the same command and the topic in "Topic"; the app then subscribes or unsubscribes it.
package cloudstandin;

import java.util.Map;

import org.java_websocket.WebSocket;

final class NotificationCommands implements Commands {
    @Override
    public boolean handle(CloudStandIn cloud, WebSocket conn, CloudUser u, Account a, String cmd, Map<String, Object> m) {
        if (!cmd.equals("AddFirebaseNotification") && !cmd.equals("RemoveFirebaseNotification")) return false;
        cloud.send(conn, Json.obj("Command", cmd, "Topic", String.valueOf(m.get("Value"))));
        return true;
    }
}
