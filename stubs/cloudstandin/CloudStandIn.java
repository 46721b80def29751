// Stand-in for the cloud service the app logs in to (a server that commands other machines, the panels;
// it is not rebuilt). One TLS port serves the app's WebSocket at /api and HTTPS GET /passreset/<name>;
// an embedded MQTT broker carries the panel frames. It speaks what the app's code sends and reads:
// encrypted cloud_message events in, runFunction server_incoming out.
//   java cloudstandin.CloudStandIn [--port 8888] [--mqtt 1883] [--keystore stubs/cloud-keystore.p12.b64]
// In-process: CloudStandIn.start(wsPort, mqttPort) ... stop(); port 0 takes a free port.
package cloudstandin;

import anywheresoftware.b4a.object.B4XEncryption;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;
import org.java_websocket.WebSocket;
import org.java_websocket.WebSocketImpl;
import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class CloudStandIn {
    /** The app's message key is hidden and comes out empty; both ends use what the app has. */
    static final String MESSAGE_KEY = "";
    /** The password the app's MQTT receive path decrypts with (the literal in its starter). */
    static final String MQTT_KEY = "ENCRYPTION_PASSWORD";
    static final String KEYSTORE_PASSWORD = "changeit";

    final List<CloudUser> users = new java.util.ArrayList<>();
    /** Every message the app sent, decrypted, in order. */
    public final List<String> received = Collections.synchronizedList(new java.util.ArrayList<>());
    private final Api api;
    private final Server broker = new Server();

    private CloudStandIn(int wsPort) {
        CloudUser demo = new CloudUser("demo", "demo1234", "demo@example.com");
        demo.first = "Demo";
        demo.last = "User";
        demo.location = "Home";
        demo.timezone = "America/Los_Angeles";
        LocalDate today = LocalDate.now();
        demo.accounts.add(demoPanel(new Account("DEMO0001", "Home", today.plusDays(300))));
        demo.accounts.add(demoPanel(new Account("DEMO0002", "Office", today.plusDays(3))));
        demo.accounts.add(demoPanel(new Account("DEMO0003", "Cabin", today.minusDays(10))));
        users.add(demo);
        api = new Api(this, wsPort);
    }

    private static Account demoPanel(Account a) {
        String[] n = {"zone1", "Front Door", "zone2", "Back Door", "zone3", "Living Room Motion", "zone4", "Kitchen Window",
                "zone5", "Garage Door", "area1", "House", "area2", "Garage", "keypad1", "Hall Keypad", "keypad2", "Garage Keypad",
                "user1", "Owner", "output1", "Siren", "output2", "Porch Relay", "task1", "Goodnight", "light1", "Porch Light",
                "light2", "Hall Light", "thermostat1", "Main Floor"};
        for (int k = 0; k < n.length; k += 2) a.names.put(n[k], n[k + 1]);
        "11433".getChars(0, 5, a.zoneDefinition, 1); // zones 1-5: entry/exit, entry/exit, interior, perimeter, perimeter
        "22295".getChars(0, 5, a.zoneStatus, 1); // normal, except the kitchen window (violated) and garage door (trouble)
        a.lights[2] = "40"; // the hall light dimmed to 40
        a.names.put("zone16", "Attic");
        a.zoneDefinition[16] = 'Q'; // a temperature sensor
        a.zoneTemps[16] = "145"; // 85 degrees (zones report +60, keypads +40)
        a.keypadTemps[1] = "110";
        a.thermostatTemps[1] = "72";
        a.thermostatMode[1] = '1'; // heat
        a.heatPoint[1] = 68;
        a.coolPoint[1] = 76;
        return a;
    }

    // ---- start / stop ----

    public static CloudStandIn start(int wsPort, int mqttPort) throws Exception {
        return start(wsPort, mqttPort, System.getProperty("cloudstandin.keystore", "stubs/cloud-keystore.p12.b64"));
    }

    public static CloudStandIn start(int wsPort, int mqttPort, String keystore) throws Exception {
        CloudStandIn c = new CloudStandIn(wsPort);
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(mqttPort));
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        p.setProperty("websocket_port", "disabled");
        c.broker.startServer(new MemoryConfig(p));
        c.broker.addInterceptHandler(new ServiceCommands.PaymentIntake(c));

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new java.io.ByteArrayInputStream(java.util.Base64.getMimeDecoder().decode(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(keystore))))) {
            ks.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        c.api.setWebSocketFactory(new DefaultSSLWebSocketServerFactory(ssl));
        c.api.setReuseAddr(true);
        c.api.start();
        c.api.started.await(10, TimeUnit.SECONDS);
        if (c.api.failure != null) {
            c.broker.stopServer();
            throw c.api.failure;
        }
        return c;
    }

    public int wsPort() {
        return api.getPort();
    }

    public int mqttPort() {
        return broker.getPort();
    }

    public void stop() {
        try {
            api.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        broker.stopServer();
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.getInteger("cloudstandin.port", 8888);
        int mqtt = Integer.getInteger("cloudstandin.mqtt", 1883);
        String keystore = System.getProperty("cloudstandin.keystore", "stubs/cloud-keystore.p12.b64");
        for (int k = 0; k + 1 < args.length; k += 2) {
            if (args[k].equals("--port")) port = Integer.parseInt(args[k + 1]);
            else if (args[k].equals("--mqtt")) mqtt = Integer.parseInt(args[k + 1]);
            else if (args[k].equals("--keystore")) keystore = args[k + 1];
        }
        CloudStandIn c = start(port, mqtt, keystore);
        Runtime.getRuntime().addShutdownHook(new Thread(c::stop));
        System.out.println("cloud stand-in: wss://127.0.0.1:" + c.wsPort() + "/api, https://127.0.0.1:" + c.wsPort()
                + "/passreset/<name>, mqtt tcp://127.0.0.1:" + c.mqttPort() + "; user demo / demo1234");
    }

    // ---- the cloud's answers ----

    CloudUser findUser(String name) {
        for (CloudUser u : users) if (u.isNamed(name)) return u;
        return null;
    }

    /** The account's panel link changed (e.g. "Connection Issue"): the apps of its user get M1AccountStatus. */
    public synchronized void setStatus(String account, String status) {
        for (CloudUser u : users) {
            Account a = u.account(account);
            if (a == null) continue;
            a.status = status;
            for (WebSocket conn : api.getConnections())
                if (conn.getAttachment() == u) send(conn, Json.obj("Command", "M1AccountStatus", "Account", a.id, "Status", status));
        }
    }

    /** The account now expires days from today (a renewal): its user's apps get UpdateExpiry, then their list. */
    public synchronized void setExpiry(String account, int days) {
        for (CloudUser u : users) {
            Account a = u.account(account);
            if (a == null) continue;
            a.expiry = LocalDate.now().plusDays(days);
            for (WebSocket conn : api.getConnections()) {
                if (conn.getAttachment() != u) continue;
                send(conn, Json.obj("Command", "UpdateExpiry", "Account", a.id, "Expiry", String.valueOf(days), "ExpiryDate", a.expiry.toString()));
                send(conn, services(u, "GetUserServices"));
            }
        }
    }

    /** The commands of the app's parts beyond logging in and the panel list. */
    static final Commands[] COMMANDS = {new AccountCommands(), new NotificationCommands(), new SettingsCommands(), new TempsCommands(), new ServiceCommands()};

    /** One decrypted message from the app's cloud_message event. */
    synchronized void handle(WebSocket conn, String msg) {
        log("<- " + msg);
        received.add(msg);
        CloudUser u = conn.getAttachment();
        if (msg.startsWith("send//")) {
            String[] p = msg.split("//", 3);
            Account a = u == null ? null : u.account(p[1]);
            if (a != null && p.length == 3) {
                for (String f : PanelStandIn.answer(a, p[2])) publish(a.id, a.id + "//" + f);
            }
            return;
        }
        if (!msg.startsWith("{")) return;
        Map<String, Object> m = Json.parseObject(msg);
        String cmd = String.valueOf(m.get("Command"));
        if (cmd.equals("Login")) {
            CloudUser found = findUser(String.valueOf(m.get("Username")));
            if (found == null || !found.pass.equals(m.get("Password"))) {
                send(conn, Json.obj("Command", "Login", "Message", "Wrong username or password"));
                return;
            }
            conn.setAttachment(found);
            send(conn, services(found, "Login", "Message", "Login Successful"));
            return;
        }
        if (u == null) return;
        Account a = u.account(String.valueOf(m.get("Value")));
        switch (cmd) {
            case "GetUserServices":
                send(conn, services(u, "GetUserServices"));
                break;
            case "SetAccount":
                if (a != null) send(conn, Json.obj("Command", "SetAccount", "Value", a.id));
                break;
            case "GetName":
                if (a != null) send(conn, a.nameSync());
                break;
            case "GetAllStatus":
                if (a != null) send(conn, a.allStatus());
                break;
            default:
                for (Commands h : COMMANDS)
                    if (h.handle(this, conn, u, a, cmd, m))
                        break;
                break;
        }
    }

    private static Map<String, Object> services(CloudUser u, String command, Object... more) {
        Map<String, Object> m = Json.obj("Command", command);
        m.putAll(Json.obj(more));
        List<Object> list = new java.util.ArrayList<>();
        for (Account a : u.accounts) list.add(a.service());
        m.put("NumOfServices", list.size());
        m.put("UserService", list);
        return m;
    }

    // ---- wire forms ----

    /** Server to app: {"etype":"runFunction","prop":"server_incoming","value":["<base64 of the encrypted JSON>"]}. */
    void send(WebSocket conn, Map<String, Object> message) {
        String text = Json.write(message);
        log("-> " + text);
        conn.send(Json.write(Json.obj("etype", "runFunction", "prop", "server_incoming", "value",
                Collections.singletonList(encrypt(text, MESSAGE_KEY)))));
    }

    /** Publishes text on an MQTT topic in the app's payload form: B4XSerializator of its mqttmsg type. */
    void publish(String topic, String text) {
        log("mqtt " + topic + " <- " + text);
        byte[] payload = mqttPayload(encrypt(text, MQTT_KEY));
        broker.internalPublish(MqttMessageBuilders.publish().topicName(topic).qos(MqttQoS.AT_MOST_ONCE)
                .retained(false).payload(Unpooled.wrappedBuffer(payload)).build(), "cloudstandin");
    }

    /** The app's payload type is its main._mqttmsg (IsInitialized, message); the stand-in runs beside the
     *  app's classes and makes one by name, so that the app's serializer rebuilds that type. */
    static byte[] mqttPayload(String message) {
        try {
            Class<?> type = Class.forName("m1.touch.cloud.main$_mqttmsg");
            Object o = type.getDeclaredConstructor().newInstance();
            type.getField("IsInitialized").setBoolean(o, true);
            type.getField("message").set(o, message);
            return new B4XSerializator().ConvertObjectToBytes(o);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static String encrypt(String text, String key) {
        try {
            return Base64.getEncoder().encodeToString(new B4XEncryption().Encrypt(text.getBytes(StandardCharsets.UTF_8), key));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static String decrypt(String base64, String key) {
        try {
            return new String(new B4XEncryption().Decrypt(Base64.getMimeDecoder().decode(base64), key), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    static void log(String s) {
        System.out.println("[cloud] " + (s.length() > 300 ? s.substring(0, 300) + "..." : s));
    }

    // ---- the TLS port ----

    private static final class Api extends WebSocketServer {
        final CloudStandIn cloud;
        final CountDownLatch started = new CountDownLatch(1);
        volatile Exception failure;

        Api(CloudStandIn cloud, int port) {
            super(new InetSocketAddress("127.0.0.1", port), List.<Draft>of(new PassReset(cloud), new AccountCommands.Register(cloud), new LogFrames.LogFile(cloud), new Draft_6455()));
            this.cloud = cloud;
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            if (conn.getDraft() instanceof HttpGet) {
                ((WebSocketImpl) conn).flushAndClose(1000, "", false);
                return;
            }
            cloud.send(conn, Json.obj("Command", "Login", "Message", "Please login"));
        }

        @Override
        public void onMessage(WebSocket conn, String text) {
            Map<String, Object> m = Json.parseObject(text);
            Object params = m.get("params");
            if ("cloud_message".equals(m.get("event")) && params instanceof Map) {
                cloud.handle(conn, decrypt(String.valueOf(((Map<?, ?>) params).get("message")), MESSAGE_KEY));
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn == null) {
                failure = ex;
                started.countDown();
            }
            log("error: " + ex);
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }

    /** GET /passreset/<name>: 200 for a known user name or e-mail; an unknown one matches no draft and gets 404. */
    private static final class PassReset extends HttpGet {
        PassReset(CloudStandIn cloud) {
            super(cloud);
        }

        @Override
        String answer(String r) {
            if (!r.startsWith("/passreset/")) return null;
            String name = URLDecoder.decode(r.substring("/passreset/".length()), StandardCharsets.UTF_8);
            log("<- GET " + r);
            return cloud.findUser(name) != null ? "OK" : null;
        }
    }
}
