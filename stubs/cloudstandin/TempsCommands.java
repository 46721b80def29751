// Part of the stand-in for the cloud service (a server that commands other machines; it is not rebuilt):
// GetTemps (Value = the account), answered with the panel's temperature unit and its thermostat, zone
// and keypad temperatures under the keys the app reads.
package cloudstandin;

import java.util.Map;

import org.java_websocket.WebSocket;

final class TempsCommands implements Commands {
    @Override
    public boolean handle(CloudStandIn cloud, WebSocket conn, CloudUser u, Account a, String cmd, Map<String, Object> m) {
        if (!cmd.equals("GetTemps")) return false;
        if (a == null) return true;
        Map<String, Object> r = Json.obj("Command", "GetTemps", "AccountID", a.id, "TempType", a.tempType);
        for (int n = 1; n <= 16; n++) {
            r.put("thermostat" + n, a.thermostatTemps[n]);
            r.put("Zone" + n, a.zoneTemps[n].isEmpty() ? "000" : a.zoneTemps[n]); // no sensor: 000, as in LW
            r.put("keypad" + n, a.keypadTemps[n].isEmpty() ? "000" : a.keypadTemps[n]);
        }
        cloud.send(conn, r);
        return true;
    }
}
