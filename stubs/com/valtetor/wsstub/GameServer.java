// Stand-in for the game's web service (the real server is not reachable): a plain HTTP server on 127.0.0.1
// that answers the app's HangmanApi calls (cu, uu, ql, qu, rw, the status call and the purchase registration)
// from the players it keeps in memory. Port from the setting hangman.ws.port (default 18765); the app's
// URL_EVLEZO* strings point at it. Tests and the start command start it; main() runs it alone.
// GET /img/... (URL_RESOURCES_IMAGES: game icons and screenshots) answers one plain placeholder image,
// image.png beside this file.
package com.valtetor.wsstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * POST http://127.0.0.1:port/ws with the app's form fields (i01 app id, i02 action, i03 Play Games id,
 * i04 version code, i05 user id, p01..p12) answers JSON {"ec", "H", "B"}; /hs answers the status only.
 * GET /img/<game>/<file>.png answers the placeholder image, but 404 for a file named in the setting
 * stub.images.missing (comma-separated paths after /img/, e.g. "07/en_screenshot_03.png").
 * /service and /service_np answer the old version's calls (OldService).
 * GET /reports lists the word reports received (for tests).
 */
public final class GameServer {
    public static final int DEFAULT_PORT = 18765;

    private static final Map<Integer, GameServer> RUNNING = new HashMap<>();

    private final int port;
    /** Null for a handle on a server that another class loader of this JVM started. */
    private final HttpServer http;
    private final GameService service;

    /** One word report as the server recorded it. */
    public static final class WordReport {
        public final long time;
        public final int userId, language, level;
        public final String word;
        public final int issue, category;

        WordReport(long time, int userId, int language, int level, String word, int issue, int category) {
            this.time = time;
            this.userId = userId;
            this.language = language;
            this.level = level;
            this.word = word;
            this.issue = issue;
            this.category = category;
        }
    }

    private GameServer(int port, HttpServer http, GameService service) {
        this.port = port;
        this.http = http;
        this.service = service;
    }

    /** Starts the server on the port of the setting hangman.ws.port (default 18765), or returns it if it runs. */
    public static GameServer start() {
        return start(Integer.getInteger("hangman.ws.port", DEFAULT_PORT));
    }

    /** Starts the server on the port, or returns the one that already runs there. */
    public static synchronized GameServer start(int port) {
        GameServer server = RUNNING.get(port);
        if (server != null) return server;
        GameService service = new GameService();
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            OldService oldService = new OldService();
            http.createContext("/", exchange -> answer(service, oldService, exchange));
            // Started from a daemon thread so that the server's own thread is a daemon as well and never
            // keeps a JVM alive.
            Thread starter = new Thread(http::start, "hangman-ws-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = new GameServer(port, http, service);
        } catch (BindException e) {
            // A Robolectric sandbox has a class loader of its own, so a server started by another one in
            // this JVM holds the port: that one answers.
            if (!answersOn(port)) throw new UncheckedIOException("port " + port + " is taken", e);
            server = new GameServer(port, null, null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
        RUNNING.put(port, server);
        return server;
    }

    /** Stops the server; its players are gone. A later start begins with none. */
    public void stop() {
        synchronized (GameServer.class) {
            if (RUNNING.get(port) == this) RUNNING.remove(port);
        }
        if (http != null) http.stop(0);
    }

    public int port() {
        return port;
    }

    /** Moves the server's clock on (a test reaching the end of a league season). */
    public void shiftClock(long millis) {
        own().shiftClock(millis);
    }

    /** The word reports received so far. */
    public List<WordReport> reports() {
        return own().reports();
    }

    private GameService own() {
        if (service == null) throw new IllegalStateException("the server on port " + port + " runs in another class loader");
        return service;
    }

    public static void main(String[] args) throws InterruptedException {
        GameServer server = args.length > 0 ? start(Integer.parseInt(args[0])) : start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Game server stand-in on http://127.0.0.1:" + server.port() + "/ws");
        new CountDownLatch(1).await();
    }

    private static void answer(GameService service, OldService oldService, HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            boolean handshake = path.equals("/hs");
            boolean old = path.equals("/service") || path.equals("/service_np");
            int status;
            byte[] out = new byte[0];
            if (path.equals("/reports")) {
                // For tests, whichever class loader they run in: the word reports received so far.
                out = json(service.reportList()).getBytes(StandardCharsets.UTF_8);
                status = 200;
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                boolean missing = Arrays.asList(System.getProperty("stub.images.missing", "").split(",")).contains(path.substring(5));
                status = missing ? 404 : 200;
                if (!missing) {
                    out = readAll(GameServer.class.getResourceAsStream("image.png"));
                    exchange.getResponseHeaders().set("Content-Type", "image/png");
                }
            } else if (!handshake && !old && !path.equals("/ws")) {
                status = 404;
            } else if (!handshake && !exchange.getRequestMethod().equals("POST")) {
                status = 405;
            } else {
                Map<String, String> form = new HashMap<>();
                readForm(exchange.getRequestURI().getRawQuery(), form);
                readForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), form);
                out = json(old ? oldService.handle(path.equals("/service_np"), form) : service.handle(handshake, form)).getBytes(StandardCharsets.UTF_8);
                status = 200;
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
            exchange.sendResponseHeaders(status, out.length > 0 ? out.length : -1);
            if (out.length > 0) exchange.getResponseBody().write(out);
        } catch (RuntimeException e) {
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; )
            buffer.write(chunk, 0, n);
        return buffer.toByteArray();
    }

    /** application/x-www-form-urlencoded fields; a later field of the same name wins. */
    private static void readForm(String text, Map<String, String> form) {
        if (text == null || text.length() == 0) return;
        for (String pair : text.split("&")) {
            if (pair.length() == 0) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** JSON of maps, lists, strings and numbers. */
    static String json(Object value) {
        StringBuilder sb = new StringBuilder();
        write(sb, value);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object value) {
        if (value instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (!first) sb.append(',');
                first = false;
                write(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (value instanceof List) {
            sb.append('[');
            boolean first = true;
            for (Object item : (List<?>) value) {
                if (!first) sb.append(',');
                first = false;
                write(sb, item);
            }
            sb.append(']');
        } else if (value instanceof String) {
            String s = (String) value;
            sb.append('"');
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        } else {
            sb.append(value);
        }
    }

    /** True when what listens on the port answers the status as this server does. */
    private static boolean answersOn(int port) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/hs").openConnection();
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(2000);
            try (InputStream in = connection.getResponseCode() == 200 ? connection.getInputStream() : null) {
                return in != null && new String(readAll(in), StandardCharsets.UTF_8).contains("\"H\":{\"npn\":");
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return false;
        }
    }
}
