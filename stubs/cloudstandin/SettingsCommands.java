// Part of the stand-in for the cloud service (a server that commands other machines; it is not rebuilt):
// the panel settings the cloud keeps for an account (its name and time zone) and the event log request.
// SavePanelSettings refuses an empty name; the app goes on only on "Successful".
package cloudstandin;

import java.util.Map;

import org.java_websocket.WebSocket;

final class SettingsCommands implements Commands {
    @Override
    public boolean handle(CloudStandIn cloud, WebSocket conn, CloudUser u, Account a, String cmd, Map<String, Object> m) {
        switch (cmd) {
            case "GetPanelSettings": {
                Account p = u.account(String.valueOf(m.get("Account")));
                if (p != null)
                    cloud.send(conn, Json.obj("Command", "GetPanelSettings", "PanelName", p.name, "Timezone", p.timezone));
                return true;
            }
            case "SavePanelSettings": {
                Account p = u.account(String.valueOf(m.get("M1Account")));
                if (p == null)
                    return true;
                String name = String.valueOf(m.get("panelname")).trim();
                if (!name.isEmpty()) {
                    p.name = name;
                    p.timezone = String.valueOf(m.get("timezone"));
                }
                cloud.send(conn, Json.obj("Command", "SavePanelSettings", "M1Account", p.id, "Value",
                        name.isEmpty() ? "The panel name can't be empty" : "Successful"));
                return true;
            }
            case "GetEventLog":
                if (a != null)
                    cloud.send(conn, Json.obj("Command", "GetEventLog", "File", a.id + ".log"));
                return true;
            default:
                return false;
        }
    }
}
