package com.zx.menu;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

/**
 * The stand-in server (stubs/standin, {@code standin.Main}) as a child JVM, started on first use once per test JVM
 * (the ports are kept in system properties, shared by every Robolectric sandbox) and stopped when the JVM exits.
 * The child's stderr (one line per request) goes to this JVM's stderr.
 */
public final class StandIn {
    public static final String HOST = "127.0.0.1";
    /**
     * Group 1 is the REST port and group 2 the MQTT port; find() rather than matches() lets other
     * text surround the phrase, e.g. a line ending "standin ready rest=8443 mqtt=1883" yields 8443
     * and 1883.
     */
    private static final Pattern READY = Pattern.compile("standin ready rest=(\\d+) mqtt=(\\d+)");

    private StandIn() {
    }

    /** The REST (https) port; starts the stand-in if needed. */
    public static int restPort() {
        start();
        // After start() returns without throwing, the property is always set, so parseInt never
        // sees null here.
        return Integer.parseInt(System.getProperty("standin.rest"));
    }

    /** The MQTT broker's port; starts the stand-in if needed. */
    public static int mqttPort() {
        start();
        return Integer.parseInt(System.getProperty("standin.mqtt"));
    }

    /** Ends every session on the server, as its session timeout does (the next request gets code 7002). */
    public static void expireSessions() throws Exception {
        post("standin/expireSessions");
    }

    /** POSTs to a stand-in test hook (path and query); returns the reply's data as text ("" when none). */
    public static String post(String pathAndQuery) throws Exception {
        // A null body means no output stream is opened, so the POST goes out with no body at all.
        return post(pathAndQuery, null);
    }

    /** As post(pathAndQuery), with this form or JSON body; an answer other than 200 fails. */
    public static String post(String pathAndQuery, String body) throws Exception {
        // restPort() in the URL is what starts the server when a hook is the first call.
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://" + HOST + ":" + restPort() + "/" + pathAndQuery).openConnection();
        c.setRequestMethod("POST");
        if (body != null) {
            c.setDoOutput(true);
            try (java.io.OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Any non-200 status becomes an exception naming the hook, so a failing hook stops the
        // test at once.
        if (c.getResponseCode() != 200) throw new IllegalStateException(pathAndQuery + ": " + c.getResponseCode());
        try (java.io.InputStream in = c.getInputStream()) {
            // The reply must be a JSON object; any other body makes getAsJsonObject throw.
            com.google.gson.JsonElement data = com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("data");
            // {"data":"TO117"} gives TO117 without quotes, {"data":{"a":1}} gives {"a":1}, and a
            // missing or null data gives "".
            return data == null || data.isJsonNull() ? "" : data.isJsonPrimitive() ? data.getAsString() : data.toString();
        }
    }

    /** The client ids connected to the stand-in's MQTT broker (its reply's data, as JSON text). */
    public static String mqttClients() throws Exception {
        // A plain GET that returns the whole reply body, unlike post(), which returns only its
        // data member; an error status throws from getInputStream.
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://" + HOST + ":" + restPort() + "/standin/mqttClients").openConnection();
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The stand-in's log (its stderr so far: requests, and the SMS it "sends"). */
    public static String log() throws Exception {
        // Called only for its side effect: start() sets standin.log before the server is ready, so
        // the property exists below.
        restPort();
        return new String(java.nio.file.Files.readAllBytes(new File(System.getProperty("standin.log")).toPath()), StandardCharsets.UTF_8);
    }

    /** Copies the child's stderr to this JVM's stderr and to a log file that log() reads. */
    private static void copyErrors(Process p) throws Exception {
        File log = File.createTempFile("standin", ".log");
        log.deleteOnExit();
        // Set before the ready line is read, so a log() call that follows restPort() always finds
        // it.
        System.setProperty("standin.log", log.getPath());
        Thread copy = new Thread(() -> {
            try (BufferedReader err = new BufferedReader(new InputStreamReader(p.getErrorStream(), StandardCharsets.UTF_8));
                 java.io.Writer w = new java.io.OutputStreamWriter(new java.io.FileOutputStream(log), StandardCharsets.UTF_8)) {
                // Each line is flushed as it is copied, so log() sees every request logged so far.
                for (String line; (line = err.readLine()) != null; ) {
                    System.err.println(line);
                    w.write(line + "\n");
                    w.flush();
                }
            } catch (Exception ignored) {
            }
        });
        // A daemon thread, so the copying never keeps the test JVM alive after the tests end.
        copy.setDaemon(true);
        copy.start();
    }

    private static void start() {
        // System is loaded by the bootstrap loader, so every sandbox locks the same Class object;
        // locking StandIn.class would give one lock per sandbox.
        synchronized (System.class) {  // one lock for every sandbox's copy of this class
            // standin.rest is the started marker: once it is set, every later call returns here.
            if (System.getProperty("standin.rest") != null) return;
            try {
                String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
                // The real ports come from the ready line, not from these arguments.
                Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "standin.Main", "0", "0")
                        .start();
                // stderr copying starts before stdout is read, so the child cannot block on a full
                // stderr pipe while this thread waits for its ready line.
                copyErrors(p);
                Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
                BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
                String line;
                while ((line = out.readLine()) != null) {
                    Matcher m = READY.matcher(line);
                    if (m.find()) {
                        // mqtt is stored before rest, so whenever the started marker is visible,
                        // both ports are.
                        System.setProperty("standin.mqtt", m.group(2));
                        System.setProperty("standin.rest", m.group(1));
                        break;
                    }
                }
                // stdout ended without a ready line, so the child has closed it or exited; waiting
                // up to 5 seconds lets it finish before the failure is thrown.
                if (System.getProperty("standin.rest") == null) {
                    p.waitFor(5, TimeUnit.SECONDS);
                    throw new IllegalStateException("standin.Main did not start");
                }
                // Keeps reading the rest of stdout so the child never stalls on a full pipe; the
                // lines are dropped.
                Thread drain = new Thread(() -> {
                    try {
                        while (out.readLine() != null) ;
                    } catch (Exception ignored) {
                    }
                });
                drain.setDaemon(true);
                drain.start();
            } catch (Exception e) {
                // Wrapped unchecked because restPort() and mqttPort() declare no exceptions.
                throw new IllegalStateException(e);
            }
        }
    }
}
