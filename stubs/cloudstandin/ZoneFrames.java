// Part of the stand-in for the cloud service (a server that commands other machines; it is not rebuilt):
// the panel's zone frames. zs00 is answered with ZS (every zone's status), zd00 with ZD (every zone's
// definition), zv<ZZZ>00 with ZV (the zone's voltage) and zb<ZZZ><area><code>00, which toggles the
// zone's bypass when the code is the panel's, with ZB (bypass state) and ZC (the zone's new status).
package cloudstandin;

import java.util.List;

final class ZoneFrames implements Frames {
    @Override
    public void answer(Account a, String body, List<String> out) {
        if (body.startsWith("zs")) {
            StringBuilder b = new StringBuilder("ZS");
            for (int z = 1; z <= 208; z++) b.append(status(a, z));
            out.add(PanelStandIn.frame(b + "00"));
        } else if (body.startsWith("zd")) {
            out.add(PanelStandIn.frame("ZD" + new String(a.zoneDefinition, 1, 208) + "00"));
        } else if (body.startsWith("zv") && zone(body) > 0) {
            int z = zone(body);
            out.add(PanelStandIn.frame(String.format("ZV%03d%03d00", z, a.zoneVoltage[z])));
        } else if (body.startsWith("zb") && zone(body) > 0) {
            int z = zone(body);
            if (body.length() == 14 && code(body.substring(6, 12)) == code(a.userCode)) a.zoneBypassed[z] = !a.zoneBypassed[z];
            out.add(PanelStandIn.frame(String.format("ZB%03d%s00", z, a.zoneBypassed[z] ? "1" : "0")));
            out.add(PanelStandIn.frame(String.format("ZC%03d%c00", z, status(a, z))));
        }
    }

    /** The ZS/ZC status digit: a bypassed zone reports C-F, keeping its two low bits. */
    private static char status(Account a, int z) {
        if (!a.zoneBypassed[z]) return a.zoneStatus[z];
        return Character.toUpperCase(Character.forDigit(0xC | (Character.digit(a.zoneStatus[z], 16) & 3), 16));
    }

    /** The zone number at [2..5), 0 if it isn't one. */
    private static int zone(String body) {
        try {
            int z = Integer.parseInt(body.substring(2, 5));
            return z >= 1 && z <= 208 ? z : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static int code(String digits) {
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
