// Part of the stand-in for the cloud service (a server that commands other machines; it is not rebuilt):
// the panel's keypad frames. a<L><A><CCCCCC>00 arms area A at level L (0 disarms) when the code is the
// panel's and, for arming, the area is ready, answered with AS; rr00 is answered with RR (the panel's
// clock), ka00 with KA (each keypad's area) and kf<KK><K>00, which presses function key K (1-6) of
// keypad KK (0: none), with KF and KC (the keypad's function-key lights). Tests make the panel report
// what happens at the panel itself (an area that isn't ready, a programming session) through
// setReady and programming.
package cloudstandin;

import java.time.LocalDateTime;
import java.util.List;

public final class KeypadFrames implements Frames {
    /** Seconds of exit delay the panel gives an area it arms. */
    static final int EXIT_DELAY = 60;

    @Override
    public void answer(Account a, String body, List<String> out) {
        if (body.length() == 11 && body.charAt(0) == 'a') {
            int level = body.charAt(1) - '0';
            int area = body.charAt(2) - '0';
            if (level >= 0 && level <= 6 && area >= 1 && area <= 8 && code(body.substring(3, 9)) == code(a.userCode))
                arm(a, area, level);
            out.add(PanelStandIn.asFrame(a));
        } else if (body.startsWith("rr")) {
            LocalDateTime t = LocalDateTime.now();
            out.add(PanelStandIn.frame(String.format("RR%02d%02d%02d0%02d%02d%02d0%d000", t.getSecond(), t.getMinute(),
                    t.getHour(), t.getDayOfMonth(), t.getMonthValue(), t.getYear() % 100, t.getDayOfWeek().getValue() % 7 + 1)));
        } else if (body.startsWith("ka")) {
            out.add(PanelStandIn.frame("KA" + new String(a.keypadArea, 1, 16) + "00"));
        } else if (body.startsWith("kf") && body.length() == 7) {
            int kp = keypad(body.substring(2, 4));
            char key = body.charAt(4);
            if (kp == 0 || key < '0' || key > '6') return;
            if (key != '0') a.fKeyLights[kp][key - '1'] = a.fKeyLights[kp][key - '1'] == '0' ? '1' : '0';
            out.add(PanelStandIn.frame("KF" + body.substring(2, 5) + new String(a.chime, 1, 8) + "00"));
            out.add(PanelStandIn.frame("KC" + body.substring(2, 4) + "0" + key + new String(a.fKeyLights[kp]) + "00"));
        }
    }

    /** Arms (level 1-6) an area that is ready, with its exit delay running, or disarms it (level 0). */
    private static void arm(Account a, int area, int level) {
        if (level == 0) {
            a.armStatus[area] = '0';
            a.armUp[area] = a.notReady[area] ? '0' : '1';
            a.alarm[area] = '0';
        } else if (a.armStatus[area] == '0' && !a.notReady[area]) {
            a.armStatus[area] = (char) ('0' + level);
            a.armUp[area] = '3';
            a.exitTimer = EXIT_DELAY;
        }
    }

    /** A zone of the area opens (not ready) or every zone is secure again (ready); the panel reports AS. */
    public static void setReady(CloudStandIn cloud, String account, int area, boolean ready) {
        synchronized (cloud) {
            Account a = account(cloud, account);
            a.notReady[area] = !ready;
            if (a.armStatus[area] == '0') a.armUp[area] = ready ? '1' : '0';
            cloud.publish(a.id, a.id + "//" + PanelStandIn.asFrame(a));
        }
    }

    /** Programming software connects to the panel (on) or leaves it (off); the panel reports RP. */
    public static void programming(CloudStandIn cloud, String account, boolean on) {
        Account a = account(cloud, account);
        cloud.publish(a.id, a.id + "//" + PanelStandIn.frame("RP0" + (on ? "1" : "0") + "00"));
    }

    /** The area's arm status as the panel holds it: 0 disarmed, 1-6 the arm level. */
    public static char armStatus(CloudStandIn cloud, String account, int area) {
        synchronized (cloud) {
            return account(cloud, account).armStatus[area];
        }
    }

    private static Account account(CloudStandIn cloud, String id) {
        for (CloudUser u : cloud.users) {
            Account a = u.account(id);
            if (a != null) return a;
        }
        throw new IllegalArgumentException("no account " + id);
    }

    private static int keypad(String digits) {
        int kp = code(digits);
        return kp >= 1 && kp <= 16 ? kp : 0;
    }

    private static int code(String digits) {
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
