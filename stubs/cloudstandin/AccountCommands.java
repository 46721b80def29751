// Part of the stand-in for the cloud service (a server that commands other machines; it is not rebuilt):
// the users' own records. GetUserAccount and SaveMyAccount read and change the logged-in user's record;
// GET /register on the TLS port adds a user, who can then log in.
package cloudstandin;

import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.enums.HandshakeState;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.HandshakeBuilder;
import org.java_websocket.handshake.Handshakedata;
import org.java_websocket.handshake.ServerHandshakeBuilder;

public final class AccountCommands implements Commands {
    @Override
    public boolean handle(CloudStandIn cloud, WebSocket conn, CloudUser u, Account a, String cmd, Map<String, Object> m) {
        if (cmd.equals("GetUserAccount")) {
            cloud.send(conn, record(u));
            return true;
        }
        if (cmd.equals("SaveMyAccount")) {
            u.first = String.valueOf(m.get("first"));
            u.last = String.valueOf(m.get("last"));
            u.pass = String.valueOf(m.get("pass"));
            u.location = String.valueOf(m.get("location"));
            u.timezone = String.valueOf(m.get("timezone"));
            cloud.send(conn, Json.obj("Command", "SaveMyAccount", "Value", "Successful"));
            return true;
        }
        return false;
    }

    /** The GetUserAccount reply: the fields the app reads (appglobals, GetUserAccount). */
    static Map<String, Object> record(CloudUser u) {
        return Json.obj("Command", "GetUserAccount", "first", u.first, "last", u.last, "pass", u.pass,
                "user", u.user, "location", u.location, "timezone", u.timezone);
    }

    /** The record of the user with that name as GetUserAccount gives it; null if there is none. */
    public static Map<String, Object> record(CloudStandIn cloud, String name) {
        synchronized (cloud) {
            CloudUser u = cloud.findUser(name);
            return u == null ? null : record(u);
        }
    }

    /**
     * GET /register?first=&last=&pass=&user=&location=&timezone= adds the user and answers 200; an empty
     * user name or password, or a user name already taken, matches no draft and gets 404.
     */
    static final class Register extends Draft_6455 {
        final CloudStandIn cloud;

        Register(CloudStandIn cloud) {
            this.cloud = cloud;
        }

        @Override
        public HandshakeState acceptHandshakeAsServer(ClientHandshake h) {
            String r = h.getResourceDescriptor();
            if (!r.startsWith("/register?")) return HandshakeState.NOT_MATCHED;
            Map<String, String> q = new HashMap<>();
            for (String p : r.substring("/register?".length()).split("&")) {
                String[] kv = p.split("=", 2);
                q.put(kv[0], kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
            String user = q.getOrDefault("user", "");
            String pass = q.getOrDefault("pass", "");
            CloudStandIn.log("<- GET /register user=" + user);
            synchronized (cloud) {
                if (user.isEmpty() || pass.isEmpty() || cloud.findUser(user) != null) return HandshakeState.NOT_MATCHED;
                CloudUser u = new CloudUser(user, pass, user);
                u.first = q.getOrDefault("first", "");
                u.last = q.getOrDefault("last", "");
                u.location = q.getOrDefault("location", "");
                u.timezone = q.getOrDefault("timezone", "");
                cloud.users.add(u);
            }
            return HandshakeState.MATCHED;
        }

        @Override
        public HandshakeBuilder postProcessHandshakeResponseAsServer(ClientHandshake request, ServerHandshakeBuilder response) {
            return response;
        }

        @Override
        public List<ByteBuffer> createHandshake(Handshakedata handshake) {
            return Collections.singletonList(ByteBuffer.wrap(
                    "HTTP/1.1 200 OK\r\nContent-Type: text/plain\r\nContent-Length: 2\r\nConnection: close\r\n\r\nOK"
                            .getBytes(StandardCharsets.US_ASCII)));
        }

        @Override
        public Draft copyInstance() {
            return new Register(cloud);
        }
    }
}
