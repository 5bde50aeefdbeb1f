// Stand-in for the app's REST server and its MQTT broker: HTTPS routes on 127.0.0.1, the served Moquette broker,
// state seeded from seed/NAME.json, cookie sessions.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.broker.security.IAuthenticator;
import io.moquette.broker.security.PermitAllAuthorizatorPolicy;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {
    public static final String HOST = "127.0.0.1";
    static final String SESSION_COOKIE = "JSESSIONID";
    /** Idle time after which a session expires (ms). */
    public static final long SESSION_TIMEOUT = 30 * 60 * 1000L;

    private final File dir;
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Object lock = new Object();
    private final List<Object[]> routes = new ArrayList<>();          // {method, String[] segments, Handler}
    private final Map<String, JsonObject> seeds = new HashMap<>();
    private final Map<String, Object[]> sessions = new HashMap<>();   // id -> {account, long[] lastUse}
    private HttpsServer http;
    private Server broker;
    private int mqttPort;

    public StandInServer(File dir) {
        this.dir = dir;
    }

    public void route(String method, String pathPattern, Handler h) {
        routes.add(new Object[]{method.toUpperCase(), pathPattern.replaceAll("^/+", "").split("/"), h});
    }

    /** seed/NAME.json, parsed once; the returned object is the area's live state. */
    public JsonObject seed(String name) {
        synchronized (lock) {
            JsonObject seed = seeds.get(name);
            if (seed == null) {
                try {
                    String text = new String(Files.readAllBytes(new File(dir, "seed/" + name + ".json").toPath()), StandardCharsets.UTF_8);
                    seed = JsonParser.parseString(text).getAsJsonObject();
                } catch (IOException e) {
                    throw new IllegalStateException("seed " + name + ": " + e);
                }
                seeds.put(name, seed);
            }
            return seed;
        }
    }

    public Object lock() {
        return lock;
    }

    public Gson gson() {
        return gson;
    }

    /** Publishes payload on topic through the broker (QoS 0). */
    public void publish(String topic, String payload) {
        broker.internalPublish(MqttMessageBuilders.publish().topicName(topic).retained(false).qos(MqttQoS.AT_MOST_ONCE)
                .payload(Unpooled.copiedBuffer(payload, StandardCharsets.UTF_8)).build(), "standin");
    }

    /** "tcp://127.0.0.1:PORT", the broker's uri as the login reply names it. */
    public String mqttUri() {
        return "tcp://" + HOST + ":" + mqttPort;
    }

    /** The client ids connected to the broker. */
    public List<String> mqttClients() {
        List<String> ids = new ArrayList<>();
        for (io.moquette.broker.ClientDescriptor c : broker.listConnectedClients()) ids.add(c.getClientID());
        return ids;
    }

    public int restPort() {
        return http.getAddress().getPort();
    }

    public int mqttPort() {
        return mqttPort;
    }

    String newSession(JsonObject account) {
        String id = UUID.randomUUID().toString().replace("-", "");
        synchronized (lock) {
            sessions.put(id, new Object[]{account, new long[]{System.currentTimeMillis()}});
        }
        return id;
    }

    /** The session's account, or null (unknown, ended or idle too long). */
    JsonObject sessionUser(String id) {
        synchronized (lock) {
            Object[] s = id == null ? null : sessions.get(id);
            if (s == null) return null;
            long[] last = (long[]) s[1];
            if (System.currentTimeMillis() - last[0] > SESSION_TIMEOUT) {
                sessions.remove(id);
                return null;
            }
            last[0] = System.currentTimeMillis();
            return (JsonObject) s[0];
        }
    }

    public void endSession(String id) {
        synchronized (lock) {
            if (id != null) sessions.remove(id);
        }
    }

    /** Ends every session (as a server restart or timeout would). */
    public void expireSessions() {
        synchronized (lock) {
            sessions.clear();
        }
    }

    public void start(int restPort, int mqttPort, File keystore, char[] password) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        http = HttpsServer.create(new InetSocketAddress(HOST, restPort), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);

        this.mqttPort = mqttPort != 0 ? mqttPort : freePort();
        Properties props = new Properties();
        props.setProperty("host", HOST);
        props.setProperty("port", String.valueOf(this.mqttPort));
        props.setProperty("websocket_port", "disabled");
        props.setProperty("persistence_enabled", "false");
        props.setProperty("telemetry_enabled", "false");
        props.setProperty("netty.epoll", "false");
        props.setProperty("allow_anonymous", "false");
        props.setProperty("data_path", new File(System.getProperty("java.io.tmpdir"), "standin-mqtt-" + UUID.randomUUID()).getPath());
        broker = new Server();
        IAuthenticator auth = (clientId, user, pwd) -> {
            JsonObject mqtt = seed("login").getAsJsonObject("mqtt");
            return user != null && pwd != null && user.equals(mqtt.get("userName").getAsString())
                    && new String(pwd, StandardCharsets.UTF_8).equals(mqtt.get("password").getAsString());
        };
        broker.startServer(new MemoryConfig(props), Collections.emptyList(), null, auth, new PermitAllAuthorizatorPolicy());
        http.start();
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (broker != null) broker.stopServer();
    }

    private static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName(HOST))) {
            return s.getLocalPort();
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Map<String, Object> reply = new LinkedHashMap<>();
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Object[] found = null;
            Map<String, String> vars = new HashMap<>();
            for (Object[] r : routes) {
                vars.clear();
                if (r[0].equals(ex.getRequestMethod().toUpperCase()) && match((String[]) r[1], path.split("/"), vars)) {
                    found = r;
                    break;
                }
            }
            if (found == null) {
                status = 404;
                reply.put("code", 404);
                reply.put("msg", "no route: " + ex.getRequestMethod() + " " + path);
            } else {
                Object data = ((Handler) found[2]).handle(new Req(this, ex, new HashMap<>(vars), body));
                if (data instanceof byte[]) {  // a file, not a JSON reply (StockArea's update apk)
                    System.err.println("standin " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> 200 file");
                    ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                    ex.sendResponseHeaders(200, ((byte[]) data).length);
                    try (OutputStream os = ex.getResponseBody()) {
                        os.write((byte[]) data);
                    }
                    return;
                }
                reply.put("code", 200);
                reply.put("msg", "success");
                reply.put("data", data);
            }
        } catch (ApiError e) {
            reply.put("code", e.code);
            reply.put("msg", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            reply.put("code", 5001);
            reply.put("msg", String.valueOf(e));
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        System.err.println("standin " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status + " " + reply.get("code"));
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static boolean match(String[] pattern, String[] path, Map<String, String> vars) {
        if (pattern.length != path.length) return false;
        for (int i = 0; i < pattern.length; i++) {
            String p = pattern[i];
            if (p.startsWith("{") && p.endsWith("}")) {
                vars.put(p.substring(1, p.length() - 1), java.net.URLDecoder.decode(path[i], StandardCharsets.UTF_8));
            } else if (!p.equals(path[i])) {
                return false;
            }
        }
        return true;
    }
}
