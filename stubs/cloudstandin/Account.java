// Part of the stand-in for the cloud service (a server that commands other machines; it is not rebuilt):
// one cloud account, i.e. one panel as the cloud knows it: its service record, the names the cloud
// hands out (GetName) and the panel state it reports (GetAllStatus, and the panel frames of PanelStandIn).
package cloudstandin;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

final class Account {
    /** Name keys of the GetName reply and how many of each the app reads (appglobals _parsesyncdata). */
    static final Object[] NAME_KEYS = {"zone", 208, "area", 8, "user", 199, "keypad", 16, "output", 208,
            "task", 32, "telephone", 8, "light", 256, "alarmduration", 12, "custom", 20, "counter", 64,
            "thermostat", 16, "audiozone", 18, "audiosource", 12};

    final String id;
    String name;
    String status = "Active";
    LocalDate expiry;
    /** Names by GetName key ("zone1", "area1", ...); unnamed ones are absent. */
    final Map<String, String> names = new LinkedHashMap<>();

    // Panel state, 1-based like the app's arrays.
    /** Area arm status: 0 disarmed, 1 away, 2 stay, 3 stay instant, 4 night, 5 night instant, 6 vacation. */
    final char[] armStatus = filled(9, '0');
    /** Area arm-up state: 0 not ready, 1 ready to arm, 3 armed with exit timer running, 4 fully armed. */
    final char[] armUp = filled(9, '1');
    /** Area alarm state: 0 no alarm. */
    final char[] alarm = filled(9, '0');
    int exitTimer;
    /** Areas with a zone open: they can't arm. */
    final boolean[] notReady = new boolean[9];
    /** The area each keypad 1-16 belongs to (KA). */
    final char[] keypadArea = " 1200000000000000".toCharArray();
    /** Chime mode of areas 1-8 (KF). */
    final char[] chime = filled(9, '0');
    /** Function keys F1-F6 lights of each keypad 1-16 (KC): 0 off, 1 on. */
    final char[][] fKeyLights = new char[17][];
    {
        for (int k = 1; k <= 16; k++) fKeyLights[k] = filled(6, '0');
    }
    /** Light state: 0 off, 1 on, 2-99 dim level. */
    final String[] lights = new String[257];
    /** Output state, 1-208: 0 off, 1 on. */
    final char[] outputs = filled(209, '0');
    /** The output each task 1-32 switches on when it runs (0: none). */
    final int[] taskOutputs = new int[33];
    /** Light on-timers: when a light turned on for a time goes off (epoch ms), 0 for none. */
    final long[] lightOffAt = new long[257];
    /** Thermostat temperature in the panel's unit, "" where there is no thermostat. */
    final String[] thermostatTemps = new String[17];
    /** Thermostat mode (0 off, 1 heat, 2 cool, 3 auto), hold (0/1), fan (0 auto, 1 on) and set points. */
    final char[] thermostatMode = filled(17, '0');
    final char[] thermostatHold = filled(17, '0');
    final char[] thermostatFan = filled(17, '0');
    final int[] heatPoint = new int[17];
    final int[] coolPoint = new int[17];
    /** Zone and keypad temperatures as the panel reports them (zone +60, keypad +40), "" for no sensor. */
    final String[] zoneTemps = new String[17];
    final String[] keypadTemps = new String[17];
    String tempType = "F";
    String userLength = "4";
    /** Zone status without bypass, one hex digit: 0-3 normal, 4-7 trouble, 8-B violated (C-F: bypassed, in ZS). */
    final char[] zoneStatus = filled(209, '0');
    final boolean[] zoneBypassed = new boolean[209];
    /** Zone definition as the ZD frame codes it: 0 disabled, 1 burglar entry/exit 1, 3 perimeter, 4 interior, ... */
    final char[] zoneDefinition = filled(209, '0');
    /** Zone voltage in tenths of a volt. */
    final int[] zoneVoltage = new int[209];
    /** The code of user 1; arming, disarming and bypassing need it. */
    String userCode = "1234";
    /** The panel's time zone as the cloud keeps it beside the name (GetPanelSettings / SavePanelSettings). */
    String timezone = "-8";
    /** The panel's event log, newest first, in LogFrames' entry form. */
    final java.util.List<String> log = LogFrames.startLog();

    Account(String id, String name, LocalDate expiry) {
        this.id = id;
        this.name = name;
        this.expiry = expiry;
        Arrays.fill(lights, "0");
        taskOutputs[1] = 2; // task 1 switches output 2 on
        Arrays.fill(thermostatTemps, "");
        Arrays.fill(zoneTemps, "");
        Arrays.fill(keypadTemps, "");
        Arrays.fill(zoneVoltage, 72);
    }

    private static char[] filled(int n, char c) {
        char[] a = new char[n];
        Arrays.fill(a, c);
        return a;
    }

    int days() {
        return (int) ChronoUnit.DAYS.between(LocalDate.now(), expiry);
    }

    /** One UserService element of the Login / GetUserServices replies. */
    Map<String, Object> service() {
        int d = days();
        return Json.obj("AccountID", id, "ServiceName", name, "ServiceStatus", d > 0 ? status : "Account Expired",
                "Expiry", String.valueOf(Math.max(d, 0)), "ExpiryDate", expiry.toString());
    }

    /** The GetName reply: every name key the app reads, blank where the panel has no name. */
    Map<String, Object> nameSync() {
        Map<String, Object> m = Json.obj("Command", "GetName", "AccountID", id);
        for (int k = 0; k < NAME_KEYS.length; k += 2) {
            for (int n = 1; n <= (Integer) NAME_KEYS[k + 1]; n++) {
                String key = NAME_KEYS[k] + String.valueOf(n);
                m.put(key, names.getOrDefault(key, ""));
            }
        }
        return m;
    }

    /** The GetAllStatus reply (appglobals _parsestatusupdate): an empty Status, the AS frame and the states. */
    Map<String, Object> allStatus() {
        Map<String, Object> m = Json.obj("Command", "GetAllStatus", "Status", "", "AccountID", id,
                "userlength", userLength, "temptype", tempType, "ascommand", PanelStandIn.asFrame(this),
                "areas", new String(armStatus, 1, 8));
        for (int n = 1; n <= 256; n++) m.put("light" + n, LightFrames.percent(this, n));
        for (int n = 1; n <= 16; n++) m.put("thermostat" + n, thermostatTemps[n]);
        for (int n = 1; n <= 16; n++) m.put("zone" + n, zoneTemps[n]);
        return m;
    }
}
