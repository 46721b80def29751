// Part of the stand-in for the cloud service (a server that commands other machines; it is not rebuilt):
// the users' own records. GetUserAccount and SaveMyAccount read and change the logged-in user's record;
// GET /register on the TLS port adds a user, who can then log in.
package cloudstandin;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.java_websocket.WebSocket;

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
    static final class Register extends HttpGet {
        Register(CloudStandIn cloud) {
            super(cloud);
        }

        @Override
        String answer(String r) {
            if (!r.startsWith("/register?")) return null;
            Map<String, String> q = new HashMap<>();
            for (String p : r.substring("/register?".length()).split("&")) {
                String[] kv = p.split("=", 2);
                q.put(kv[0], kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
            String user = q.getOrDefault("user", "");
            String pass = q.getOrDefault("pass", "");
            CloudStandIn.log("<- GET /register user=" + user);
            synchronized (cloud) {
                if (user.isEmpty() || pass.isEmpty() || cloud.findUser(user) != null) return null;
                CloudUser u = new CloudUser(user, pass, user);
                u.first = q.getOrDefault("first", "");
                u.last = q.getOrDefault("last", "");
                u.location = q.getOrDefault("location", "");
                u.timezone = q.getOrDefault("timezone", "");
                cloud.users.add(u);
            }
            return "OK";
        }
    }
}
