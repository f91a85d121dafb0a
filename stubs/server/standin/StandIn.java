package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The stand-in server (stubs/server, test code only): a small working replacement for the app's backend,
 * an HTTPS server on port 443 of this machine answering every path the app calls from in-memory data
 * seeded from seed.json. The run maps the app's host names to this machine and trusts the certificate
 * the build made (pom.xml, stubs/server/hosts). Tests and the start command call {@link #start()} once.
 * One-time codes are "sent by SMS" by appending a line to target/standin/sms.log; {@link #lastOtp} reads it.
 */
public final class StandIn {
    /** The base URL the app's NetworkModule uses. */
    public static final String BASE_URL = "https://api.backend.example/";
    static final Path DIR = Path.of(System.getProperty("standin.dir", "target/standin"));
    static final Path SMS_LOG = DIR.resolve("sms.log");
    static final Path SERVER_LOG = DIR.resolve("server.log");
    // JVM-wide keys: Robolectric may load this class once per sandbox, the server runs once per JVM.
    private static final String RUNNING = "standin.running";
    private static final String RESET = "standin.reset";
    private static final String TOKEN_SECONDS = "standin.accessTokenSeconds";
    static final String MINIMUM_VERSION = "standin.minimumVersion";

    private StandIn() {}

    /** Starts the server unless this JVM already runs it; returns once it accepts connections. */
    public static synchronized void start() {
        if (System.getProperties().get(RUNNING) != null) return;
        try {
            Files.createDirectories(DIR);
            Handler handler = new Handler();
            HttpsServer server = bind();
            server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            server.createContext("/", handler::handle);
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "standin-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            System.getProperties().put(RESET, (Runnable) handler::reset);
            System.getProperties().put(RUNNING, "true");
            log(SERVER_LOG, "started on 443");
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start: " + e, e);
        }
    }

    /** Puts the data back to the seed (users, inspections, images, tickets; signed-in sessions end). */
    public static void reset() {
        Object r = System.getProperties().get(RESET);
        if (r instanceof Runnable runnable) runnable.run();
        System.clearProperty(TOKEN_SECONDS);
        System.clearProperty(MINIMUM_VERSION);
    }

    /** The minimum application version the versions reply names from now on; reset() restores the seed's. */
    public static void setMinimumVersion(String version) {
        System.setProperty(MINIMUM_VERSION, version);
    }

    /** Lifetime of access tokens issued from now on (default 3600 s); reset() restores the default. */
    public static void setAccessTokenLifetime(int seconds) {
        System.setProperty(TOKEN_SECONDS, String.valueOf(seconds));
    }

    /** The last one-time code "texted" to this phone number, as the phone would read it; null if none. */
    public static String lastOtp(String phoneNumber) {
        try {
            if (!Files.exists(SMS_LOG)) return null;
            String code = null;
            for (String line : Files.readAllLines(SMS_LOG)) {
                String[] words = line.split(" ");
                if (words.length >= 3 && words[1].equals("to=" + phoneNumber)) code = words[2].substring("code=".length());
            }
            return code;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static int accessTokenSeconds() {
        return Integer.parseInt(System.getProperty(TOKEN_SECONDS, "3600"));
    }

    static synchronized void log(Path file, String line) {
        try {
            Files.writeString(file, Store.now() + " " + line + "\n", StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException ignored) {
            // a log line is best effort
        }
    }

    /** Listens where the hosts file puts the app's host; waits up to two minutes while another run holds it. */
    private static HttpsServer bind() throws IOException, InterruptedException {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getByName(URI.create(BASE_URL).getHost()), 443);
        for (int attempt = 1; ; attempt++) {
            try {
                return HttpsServer.create(address, 50);
            } catch (BindException e) {
                if (attempt >= 120) throw e;
                Thread.sleep(1000);
            }
        }
    }

    private static SSLContext sslContext() throws Exception {
        Path keystore = DIR.resolve("server.p12");
        if (!Files.exists(keystore)) {
            throw new IllegalStateException(keystore + " is missing: the build makes it (mvn generate-test-resources)");
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore.toFile())) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, new SecureRandom());
        return ctx;
    }

    /** A reply other than 200 with a problem body {"status","detail","errors"}. */
    static final class Problem extends RuntimeException {
        final int status;
        final Map<String, Object> errors = new LinkedHashMap<>();

        Problem(int status, String detail) {
            super(detail);
            this.status = status;
        }

        Problem field(String name, String message) {
            errors.put(name, List.of(message));
            return this;
        }
    }

    /** One request as the routes see it. */
    static final class Request {
        final HttpExchange exchange;
        final String method, path, lowerPath;
        final Map<String, String> query = new LinkedHashMap<>();
        final byte[] body;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            String p = exchange.getRequestURI().getPath();
            path = p.startsWith("/") ? p.substring(1) : p;
            lowerPath = path.toLowerCase(Locale.ROOT);
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String k = eq < 0 ? pair : pair.substring(0, eq);
                    String v = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(URLDecoder.decode(k, StandardCharsets.UTF_8).toLowerCase(Locale.ROOT),
                            URLDecoder.decode(v, StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        Map<String, Object> json() {
            Object parsed = Json.parse(new String(body, StandardCharsets.UTF_8));
            if (parsed instanceof Map) return Json.object(parsed);
            throw new Problem(400, "A JSON object body is required.");
        }

        /** The text after a path prefix (an id in the path), in its original case. */
        String tail(String prefix) {
            return path.substring(prefix.length()).replaceAll("^/+|/+$", "");
        }
    }

    static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        if (contentType != null) ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void sendJson(HttpExchange ex, int status, Object value) throws IOException {
        send(ex, status, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
    }

    static void sendProblem(HttpExchange ex, int status, String detail, Map<String, Object> errors) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", (long) status);
        body.put("detail", detail);
        body.put("errors", errors);
        send(ex, status, "application/problem+json; charset=utf-8", Json.write(body).getBytes(StandardCharsets.UTF_8));
    }
}
