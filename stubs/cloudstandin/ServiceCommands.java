// Part of the stand-in for the cloud service (a server that commands other machines; it is not rebuilt):
// adding and renewing a panel service. The cloud knows the panels that have connected to it (one that no
// user holds is free to add) and its promotional codes. ActivateCheckAccount, CheckPromoCode, GetExpiry and
// AppNote (kept in `received`) come over the WebSocket, as do promo-code payments (RegisterM1Account ->
// NewService, or AppPayment False; ExtendM1Account -> RenewPayment, then UpdateExpiry and the list).
// Store payments the app queues come over MQTT on the topics RegisterM1Account / ExtendM1Account; the
// cloud applies them and acknowledges each on the payment's AppIDTopic.
package cloudstandin;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.java_websocket.WebSocket;

import anywheresoftware.b4a.randomaccessfile.B4XSerializator;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptPublishMessage;

final class ServiceCommands implements Commands {
    /** Panels that have connected to the cloud and that no user registered yet. */
    static final List<String> PANELS = List.of("FREE0001", "FREE0002");
    /** Promotional codes and the days of service each gives. */
    static final Map<String, Integer> PROMO_CODES = Map.of("WELCOME30", 30, "EXTRA90", 90);

    @Override
    public boolean handle(CloudStandIn cloud, WebSocket conn, CloudUser u, Account a, String cmd, Map<String, Object> m) {
        switch (cmd) {
            case "ActivateCheckAccount":
                cloud.send(conn, Json.obj("Command", cmd, "Message", check(cloud, u, String.valueOf(m.get("Value")))));
                return true;
            case "CheckPromoCode": {
                Integer days = PROMO_CODES.get(String.valueOf(m.get("PromoCode")));
                cloud.send(conn, Json.obj("Command", cmd, "result", days == null ? "fail" : "pass",
                        "Days", String.valueOf(days == null ? 0 : days)));
                return true;
            }
            case "RegisterM1Account": {
                Integer days = PROMO_CODES.get(String.valueOf(m.get("TransactionIdentifier")));
                Account n = days == null ? null : register(cloud, u, m, days);
                if (n == null)
                    cloud.send(conn, Json.obj("Command", "AppPayment", "Account", m.get("M1Account"), "PaymentSuccess", "False"));
                else
                    cloud.send(conn, Json.obj("Command", "NewService", "Account", n.id, "Name", n.name, "PanelType", "ELKM1", "Status", n.status));
                return true;
            }
            case "ExtendM1Account": {
                Integer days = PROMO_CODES.get(String.valueOf(m.get("TransactionIdentifier")));
                Account p = u.account(String.valueOf(m.get("M1Account")));
                cloud.send(conn, Json.obj("Command", "RenewPayment", "PaymentSuccess", days != null && p != null ? "True" : "False"));
                if (days != null && p != null)
                    cloud.setExpiry(p.id, Math.max(p.days(), 0) + days);
                return true;
            }
            case "GetExpiry": {
                Account p = u.account(String.valueOf(m.get("M1Account")));
                if (p != null)
                    cloud.send(conn, Json.obj("Command", cmd, "AccountID", p.id, "Days", String.valueOf(Math.max(p.days(), 0)),
                            "Expiry", p.expiry.toString()));
                return true;
            }
            case "AppNote":
                return true;
            default:
                return false;
        }
    }

    /** The ActivateCheckAccount answer for the id: registered (by this user or another), free, or unknown. */
    private static String check(CloudStandIn cloud, CloudUser u, String id) {
        for (CloudUser o : cloud.users)
            if (o.account(id) != null)
                return "AuthCode Required//" + (o == u);
        return PANELS.contains(id) ? "Account Available" : "Account Not Found";
    }

    /** Registers the free panel M1Account to the user for days under PanelName; null if it isn't free. */
    private static Account register(CloudStandIn cloud, CloudUser u, Map<String, Object> m, int days) {
        String id = String.valueOf(m.get("M1Account"));
        if (!check(cloud, u, id).equals("Account Available"))
            return null;
        Account n = new Account(id, String.valueOf(m.get("PanelName")), LocalDate.now().plusDays(days));
        u.accounts.add(n);
        return n;
    }

    /** The days a queued payment names ("30day", "30"); 0 when it names none. */
    private static int days(Object numDays) {
        String d = String.valueOf(numDays).replaceAll("\\D.*", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    /**
     * The cloud's intake of the payments the app queues: the app publishes each on the topic
     * RegisterM1Account or ExtendM1Account as its serialized mqttmsg type (the message encrypted with the
     * app's key). The cloud applies a payment that names its days and acknowledges every one on the
     * payment's AppIDTopic, with its TransactionIdentifier (the app then deletes it from its queue).
     */
    static final class PaymentIntake extends AbstractInterceptHandler {
        final CloudStandIn cloud;

        PaymentIntake(CloudStandIn cloud) {
            this.cloud = cloud;
        }

        @Override
        public String getID() {
            return "payments";
        }

        @Override
        public void onSessionLoopError(Throwable error) {
            CloudStandIn.log("mqtt error: " + error);
        }

        @Override
        public void onPublish(InterceptPublishMessage msg) {
            try {
                String topic = msg.getTopicName();
                if (!topic.equals("RegisterM1Account") && !topic.equals("ExtendM1Account"))
                    return;
                byte[] b = new byte[msg.getPayload().readableBytes()];
                msg.getPayload().getBytes(msg.getPayload().readerIndex(), b);
                Object o = new B4XSerializator().ConvertBytesToObject(b);
                paid(topic, CloudStandIn.decrypt((String) o.getClass().getField("message").get(o), CloudStandIn.MESSAGE_KEY));
            } catch (Exception e) {
                throw new RuntimeException(e);
            } finally {
                msg.getPayload().release();
            }
        }

        private void paid(String topic, String text) {
            synchronized (cloud) {
                CloudStandIn.log("mqtt " + topic + " -> " + text);
                cloud.received.add(text);
                Map<String, Object> m = Json.parseObject(text);
                CloudUser u = cloud.findUser(String.valueOf(m.get("useraccount")));
                int days = days(m.get("NumDays"));
                Account p = u == null ? null : u.account(String.valueOf(m.get("M1Account")));
                boolean applied = false;
                if (u != null && days > 0 && topic.equals("RegisterM1Account"))
                    applied = register(cloud, u, m, days) != null;
                if (p != null && days > 0 && topic.equals("ExtendM1Account")) {
                    cloud.setExpiry(p.id, Math.max(p.days(), 0) + days);
                    applied = true;
                }
                cloud.publish(String.valueOf(m.get("AppIDTopic")), Json.write(Json.obj("Command", topic,
                        "M1Account", m.get("M1Account"), "TransactionIdentifier", m.get("TransactionIdentifier"),
                        "message", applied ? "" : "Payment received; it names no plan the cloud can apply.")));
            }
        }
    }
}
