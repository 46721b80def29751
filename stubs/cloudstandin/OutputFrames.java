// Part of the stand-in for the cloud service (a server that commands other machines; it is not rebuilt):
// the panel's outputs and tasks. cn/cf/ct (on, off, toggle) switch an output and are answered with its
// CC frame, cs00 with the CS frame of outputs 1-208, and tn runs the task: the output it switches on
// changes and its CC frame follows.
package cloudstandin;

import java.util.List;

final class OutputFrames implements Frames {
    @Override
    public void answer(Account a, String body, List<String> out) {
        String code = body.length() < 4 ? "" : body.substring(0, 2);
        if (code.equals("cs")) {
            out.add(PanelStandIn.frame("CS" + new String(a.outputs, 1, 208)));
        } else if (code.equals("cn") || code.equals("cf") || code.equals("ct")) {
            // cn carries an on-time after the output number; 0 stays on, the only one the app sends.
            int o = Integer.parseInt(body.substring(2, 5));
            if (o < 1 || o > 208) return;
            a.outputs[o] = code.equals("cn") ? '1' : code.equals("cf") ? '0' : a.outputs[o] == '1' ? '0' : '1';
            out.add(cc(a, o));
        } else if (code.equals("tn")) {
            int t = Integer.parseInt(body.substring(2, 5));
            if (t < 1 || t > 32 || a.taskOutputs[t] == 0) return;
            a.outputs[a.taskOutputs[t]] = '1';
            out.add(cc(a, a.taskOutputs[t]));
        }
    }

    /** CC: output number (3 digits) and its state. */
    private static String cc(Account a, int o) {
        return PanelStandIn.frame(String.format("CC%03d%c", o, a.outputs[o]));
    }
}
