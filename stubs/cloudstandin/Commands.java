// Part of the stand-in for the cloud service (a server that commands other machines; it is not rebuilt):
// the JSON commands of one part of the app, answered from the cloud's state.
package cloudstandin;

import java.util.Map;

import org.java_websocket.WebSocket;

interface Commands {
    /** Answers the command of a logged-in user (a: the account named by its Value, or null); false if not its own. */
    boolean handle(CloudStandIn cloud, WebSocket conn, CloudUser u, Account a, String cmd, Map<String, Object> m);
}
