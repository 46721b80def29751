// Part of the stand-in for the cloud service (a server that commands other machines; it is not rebuilt):
// the panel behind an account. It answers the panel frames the app sends (send//<account>//<frame>)
// from the account's state with the frames the app parses; the cloud publishes them on the account's topic.
package cloudstandin;

import java.util.ArrayList;
import java.util.List;

final class PanelStandIn {
    /** The frames of the app's parts (keypad, zones, outputs, lights, ...). */
    static final Frames[] FRAMES = {new ZoneFrames(), new OutputFrames(), new KeypadFrames(), new LogFrames(), new LightFrames()};

    private PanelStandIn() {
    }

    /** The app's framing: two hex digits of length (body + checksum), the body, a two's complement checksum. */
    static String frame(String body) {
        String s = String.format("%02X", (body.length() + 2) & 0xFF) + body;
        int sum = 0;
        for (char c : s.toCharArray()) sum += c;
        return s + String.format("%02X", (-sum) & 0xFF);
    }

    /** AS: arm status, arm-up state and alarm state of areas 1-8, then the exit timer in hex. */
    static String asFrame(Account a) {
        return frame("AS" + new String(a.armStatus, 1, 8) + new String(a.armUp, 1, 8) + new String(a.alarm, 1, 8)
                + String.format("%02X", a.exitTimer & 0xFF));
    }

    /** The frames the panel answers to one frame from the app (none for frames it doesn't know). */
    static List<String> answer(Account a, String frame) {
        List<String> out = new ArrayList<>();
        if (frame.length() < 6) return out;
        String body = frame.substring(2, frame.length() - 2);
        if (body.startsWith("as")) out.add(asFrame(a));
        for (Frames f : FRAMES)
            f.answer(a, body, out);
        return out;
    }
}
