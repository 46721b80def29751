// Part of the stand-in for the cloud service (a server that commands other machines; it is not rebuilt):
// an HTTPS GET on the cloud's TLS port, beside the WebSocket. A request that no handler answers matches
// no draft and gets 404.
package cloudstandin;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.enums.HandshakeState;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.HandshakeBuilder;
import org.java_websocket.handshake.Handshakedata;
import org.java_websocket.handshake.ServerHandshakeBuilder;

abstract class HttpGet extends Draft_6455 {
    final CloudStandIn cloud;
    private String body;

    HttpGet(CloudStandIn cloud) {
        this.cloud = cloud;
    }

    /** The body of the 200 answer to the resource, or null when this handler doesn't answer it. */
    abstract String answer(String resource);

    @Override
    public HandshakeState acceptHandshakeAsServer(ClientHandshake h) {
        body = answer(h.getResourceDescriptor());
        return body == null ? HandshakeState.NOT_MATCHED : HandshakeState.MATCHED;
    }

    @Override
    public HandshakeBuilder postProcessHandshakeResponseAsServer(ClientHandshake request, ServerHandshakeBuilder response) {
        return response;
    }

    @Override
    public List<ByteBuffer> createHandshake(Handshakedata handshake) {
        byte[] b = body.getBytes(StandardCharsets.US_ASCII);
        return Collections.singletonList(ByteBuffer.wrap(("HTTP/1.1 200 OK\r\nContent-Type: text/plain\r\nContent-Length: "
                + b.length + "\r\nConnection: close\r\n\r\n" + body).getBytes(StandardCharsets.US_ASCII)));
    }

    @Override
    public Draft copyInstance() {
        try {
            return getClass().getDeclaredConstructor(CloudStandIn.class).newInstance(cloud);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
