// Stand-in for the BASIC-to-Android runtime library's WebSocket client, handing on to the served
// client org.java-websocket:Java-WebSocket. Raises <event>_connected, <event>_textmessage(text) and
// <event>_closed(reason) on the main looper. A URL without a scheme ("://host:port/path") connects
// over TLS (wss); TLS trusts what the JVM trusts (javax.net.ssl.trustStore).
package anywheresoftware.b4a.objects;

import java.net.URI;

import javax.net.ssl.SSLContext;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ServerHandshake;

import anywheresoftware.b4a.BA;

public class WebSocketWrapper {
    private BA ba;
    private String eventName;
    private WebSocketClient client;

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    public void Connect(String url) throws Exception {
        if (url.startsWith("://"))
            url = "wss" + url;
        Close();
        client = new Client(new URI(url));
        if (url.startsWith("wss:"))
            client.setSocketFactory(SSLContext.getDefault().getSocketFactory());
        client.connect();
    }

    public boolean getConnected() {
        return client != null && client.isOpen();
    }

    public void SendText(String text) {
        client.send(text);
    }

    // Events of a closed client are no longer raised.
    public void Close() {
        WebSocketClient c = client;
        client = null;
        if (c != null)
            c.close();
    }

    private void raise(final WebSocketClient from, final String event, final Object... params) {
        BA.handler.post(new Runnable() {
            public void run() {
                if (from == client)
                    ba.raiseEvent(WebSocketWrapper.this, eventName + event, params);
            }
        });
    }

    private class Client extends WebSocketClient {
        private boolean opened;
        private String error;

        Client(URI uri) {
            super(uri);
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            opened = true;
            raise(this, "_connected");
        }

        @Override
        public void onMessage(String message) {
            raise(this, "_textmessage", message);
        }

        @Override
        public void onError(Exception ex) {
            error = String.valueOf(ex.getMessage());
        }

        // A link that was open and ends without a normal close is reported as lost; a failed
        // connect reports the client's error; otherwise the server's reason is passed on.
        @Override
        public void onClose(int code, String reason, boolean remote) {
            if (opened && code != CloseFrame.NORMAL && code != CloseFrame.GOING_AWAY)
                reason = "WebSockets connection lost";
            else if (!opened && error != null)
                reason = error;
            raise(this, "_closed", reason);
        }
    }
}
