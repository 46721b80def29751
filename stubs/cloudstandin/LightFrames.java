// Part of the stand-in for the cloud service (a server that commands other machines; it is not rebuilt):
// the panel's lights and temperatures. pn/pf switch a light on and off and pc sets its level (for a
// time, after which it goes off), each answered with the light's PC frame; ps<bank>00 is answered with
// the PS frame of the bank's 64 lights. tr<TT>00 is answered with the thermostat's TR frame, and
// ts<TT><VV><E>00 sets its mode, hold, fan or a set point first; st2<TT>00 gives its temperature (ST) and
// lw00 the keypad and zone temperatures (LW).
package cloudstandin;

import java.util.List;

final class LightFrames implements Frames {
    @Override
    public void answer(Account a, String body, List<String> out) {
        String code = body.length() < 4 ? "" : body.substring(0, 2);
        if (code.equals("pn") || code.equals("pf") || code.equals("pc")) {
            // <H><UU>: the app's house codes are hidden and come out empty; a frame without one is house A.
            int p = Character.isLetter(body.charAt(2)) ? 3 : 2;
            int n = (p == 3 ? body.charAt(2) - 'A' : 0) * 16 + Integer.parseInt(body.substring(p, p + 2));
            if (n < 1 || n > 256) return;
            a.lightOffAt[n] = 0;
            if (code.equals("pn")) a.lights[n] = "1";
            else if (code.equals("pf")) a.lights[n] = "0";
            else if (body.startsWith("09", p + 2)) { // function 9: level LL for TTTT seconds (0: stays)
                a.lights[n] = String.valueOf(Integer.parseInt(body.substring(p + 4, p + 6)));
                int seconds = Integer.parseInt(body.substring(p + 6, p + 10));
                if (seconds > 0) a.lightOffAt[n] = System.currentTimeMillis() + seconds * 1000L;
            }
            out.add(PanelStandIn.frame(String.format("PC%c%02d%02d00", 'A' + (n - 1) / 16, (n - 1) % 16 + 1,
                    Integer.parseInt(level(a, n)))));
        } else if (code.equals("ps")) {
            int bank = body.charAt(2) - '0';
            if (bank < 0 || bank > 3) return;
            StringBuilder b = new StringBuilder("PS").append(bank);
            for (int n = bank * 64 + 1; n <= bank * 64 + 64; n++) b.append((char) ('0' + Integer.parseInt(level(a, n))));
            out.add(PanelStandIn.frame(b + "00"));
        } else if (code.equals("tr") || code.equals("ts")) {
            int t = Integer.parseInt(body.substring(2, 4));
            if (t < 1 || t > 16 || a.thermostatTemps[t].isEmpty()) return;
            if (code.equals("ts") && body.length() >= 7) {
                int v = Integer.parseInt(body.substring(4, 6));
                switch (body.charAt(6)) {
                    case '0': a.thermostatMode[t] = (char) ('0' + v); break;
                    case '1': a.thermostatHold[t] = (char) ('0' + v); break;
                    case '2': a.thermostatFan[t] = (char) ('0' + v); break;
                    case '4': a.coolPoint[t] = v; break;
                    case '5': a.heatPoint[t] = v; break;
                    default: break;
                }
            }
            out.add(PanelStandIn.frame(String.format("TR%02d%c%c%c%02d%02d%02d00", t, a.thermostatMode[t], a.thermostatHold[t],
                    a.thermostatFan[t], Integer.parseInt(a.thermostatTemps[t]), a.heatPoint[t], a.coolPoint[t])));
        } else if (code.equals("st") && body.length() >= 5 && body.charAt(2) == '2') {
            int t = Integer.parseInt(body.substring(3, 5));
            if (t < 1 || t > 16 || a.thermostatTemps[t].isEmpty()) return;
            out.add(PanelStandIn.frame(String.format("ST2%02d%03d00", t, Integer.parseInt(a.thermostatTemps[t]))));
        } else if (code.equals("lw")) {
            StringBuilder b = new StringBuilder("LW");
            for (int k = 1; k <= 16; k++) b.append(String.format("%03d", a.keypadTemps[k].isEmpty() ? 0 : Integer.parseInt(a.keypadTemps[k])));
            for (int z = 1; z <= 16; z++) b.append(String.format("%03d", a.zoneTemps[z].isEmpty() ? 0 : Integer.parseInt(a.zoneTemps[z])));
            out.add(PanelStandIn.frame(b + "00"));
        }
    }

    /** Light n's state once an on-time that has run out has turned it off: 0 off, 1 on, 2-99 level. */
    static String level(Account a, int n) {
        if (a.lightOffAt[n] != 0 && System.currentTimeMillis() >= a.lightOffAt[n]) {
            a.lights[n] = "0";
            a.lightOffAt[n] = 0;
        }
        return a.lights[n];
    }

    /** The light as GetAllStatus gives it, a percentage: 0 off, 100 on, else the level. */
    static String percent(Account a, int n) {
        String l = level(a, n);
        return l.equals("1") ? "100" : l;
    }
}
