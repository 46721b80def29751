// Stand-in for the BASIC-to-Android runtime library's MQTT client, handing on to the served client
// org.eclipse.paho.client.mqttv3 (MqttAsyncClient). Raises <event>_connected(success),
// <event>_messagearrived(topic, payload) and <event>_disconnected on the main looper.
// A server URI without a host (the app's broker address is hidden, so it hands "://:0") is replaced
// by the Java system property m1.mqtt.broker (default tcp://127.0.0.1:1883).
package anywheresoftware.b4j.objects;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class MqttAsyncClientWrapper {
    private static final String BROKER_PROPERTY = "m1.mqtt.broker";
    private BA ba;
    private String eventName;
    private MqttAsyncClient client;

    public void Initialize(BA ba, String eventName, String serverUri, String clientId) throws MqttException {
        Close();
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        String host = serverUri.substring(serverUri.indexOf("://") + 3);
        if (host.isEmpty() || host.startsWith(":"))
            serverUri = System.getProperty(BROKER_PROPERTY, "tcp://127.0.0.1:1883");
        client = new MqttAsyncClient(serverUri, clientId, new MemoryPersistence());
    }

    public boolean IsInitialized() {
        return client != null;
    }

    public boolean getConnected() {
        return client != null && client.isConnected();
    }

    public void Connect2(MqttConnectOptions options) throws MqttException {
        final MqttAsyncClient c = client;
        c.setCallback(new MqttCallback() {
            public void connectionLost(Throwable cause) {
                raise(c, "_disconnected");
            }

            public void messageArrived(String topic, MqttMessage message) {
                raise(c, "_messagearrived", topic, message.getPayload());
            }

            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        c.connect(options, null, new IMqttActionListener() {
            public void onSuccess(IMqttToken token) {
                raise(c, "_connected", true);
            }

            public void onFailure(IMqttToken token, Throwable exception) {
                raise(c, "_connected", false);
            }
        });
    }

    public void Subscribe(String topic, int qos) throws MqttException {
        client.subscribe(topic, qos);
    }

    public void Unsubscribe(String topic) throws MqttException {
        client.unsubscribe(topic);
    }

    public void Publish2(String topic, byte[] payload, int qos, boolean retained) throws MqttException {
        client.publish(topic, payload, qos, retained);
    }

    // Drops the client; its events are no longer raised and IsInitialized is false until the next
    // Initialize.
    public void Close() {
        MqttAsyncClient c = client;
        client = null;
        if (c == null)
            return;
        try {
            if (c.isConnected())
                c.disconnectForcibly(0, 1000);
            c.close(true);
        } catch (MqttException e) {
            // a connect still in progress ends on its own
        }
    }

    private void raise(final MqttAsyncClient from, final String event, final Object... params) {
        BA.handler.post(new Runnable() {
            public void run() {
                if (from == client)
                    ba.raiseEvent(MqttAsyncClientWrapper.this, eventName + event, params);
            }
        });
    }

    public static class MqttConnectOptionsWrapper extends AbsObjectWrapper<MqttConnectOptions> {
        public void Initialize(String userName, String password) {
            MqttConnectOptions o = new MqttConnectOptions();
            o.setUserName(userName);
            o.setPassword(password.toCharArray());
            setObject(o);
        }
    }
}
