// Part of the stand-in for the cloud service (a server that commands other machines; it is not rebuilt):
// the panel's event log. The panel keeps a short log, newest first; it logs each arm or disarm by user
// 1's code that took place and answers ld<NNN>00 with the LD frame of entry NNN (1 = newest). The cloud
// serves the same entries as a file (one LD frame a line) over https at GET /eventlog/<account>.log, the
// file its GetEventLog reply names. Tests make the panel log what is done at the panel itself (event).
package cloudstandin;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public final class LogFrames implements Frames {
    /** Event codes of this panel's log: 1100 + the arm level (1100 disarmed, 1101 armed away, 1102 armed stay, ...). */
    static final String ARMED = "110";

    /** A log entry: event (4), number (3: the user), area (1), hour, minute, month, day, weekday (1), year (2). */
    static String entry(String event, int number, int area, LocalDateTime t) {
        return event + String.format("%03d%d%02d%02d%02d%02d%d%02d", number, area, t.getHour(), t.getMinute(),
                t.getMonthValue(), t.getDayOfMonth(), t.getDayOfWeek().getValue() % 7 + 1, t.getYear() % 100);
    }

    /** The log a panel starts with: armed away by user 1 this morning, disarmed by user 1 since. */
    static List<String> startLog() {
        LocalDateTime now = LocalDateTime.now();
        return new ArrayList<>(List.of(entry(ARMED + "0", 1, 1, now.minusHours(2)), entry(ARMED + "1", 1, 1, now.minusHours(10))));
    }

    /** LD: the entry with its index between the date and the weekday; past the end, number 000 ends the log. */
    static String ldFrame(Account a, int n) {
        String e = n >= 1 && n <= a.log.size() ? a.log.get(n - 1) : "0000000000000000000";
        return PanelStandIn.frame("LD" + e.substring(0, 16) + String.format("%03d", n) + e.substring(16) + "00");
    }

    @Override
    public void answer(Account a, String body, List<String> out) {
        if (body.matches("ld\\d{3}00"))
            out.add(ldFrame(a, Integer.parseInt(body.substring(2, 5))));
        else if (body.matches("a[0-9][1-8]\\d{6}00") && Integer.parseInt(body.substring(3, 9)) == Integer.parseInt(a.userCode)
                && a.armStatus[body.charAt(2) - '0'] == body.charAt(1)) // KeypadFrames (before this) armed or disarmed it
            a.log.add(0, entry(ARMED + body.charAt(1), 1, body.charAt(2) - '0', LocalDateTime.now()));
    }

    /** Something done at the panel itself (its own keypad): the panel logs the event. */
    public static void event(CloudStandIn cloud, String account, String event, int number, int area) {
        synchronized (cloud) {
            for (CloudUser u : cloud.users)
                if (u.account(account) != null)
                    u.account(account).log.add(0, entry(event, number, area, LocalDateTime.now()));
        }
    }

    /** GET /eventlog/<account>.log: the account's log, one LD frame a line; any other name gets 404. */
    static final class LogFile extends HttpGet {
        LogFile(CloudStandIn cloud) {
            super(cloud);
        }

        @Override
        String answer(String r) {
            if (!r.startsWith("/eventlog/") || !r.endsWith(".log")) return null;
            CloudStandIn.log("<- GET " + r);
            String id = r.substring("/eventlog/".length(), r.length() - ".log".length());
            synchronized (cloud) {
                for (CloudUser u : cloud.users) {
                    Account a = u.account(id);
                    if (a == null) continue;
                    List<String> lines = new ArrayList<>();
                    for (int n = 1; n <= a.log.size(); n++) lines.add(ldFrame(a, n));
                    return String.join("\n", lines);
                }
            }
            return null;
        }
    }
}
