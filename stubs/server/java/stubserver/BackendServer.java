/*
 * Stand-in for the app's backend, which is not part of this project: a small HTTP server (the
 * JDK's com.sun.net.httpserver) that answers the app's /api/... paths, whatever the host, from a
 * store seeded from stubs/server/seed.json. It checks logins, pages and filters lists, and keeps
 * what the app creates, edits, deletes and uploads, per logged-in user where the data is the
 * user's own. Replies use the app's envelope {"error_code":..,"message":..,"data":..} with
 * SUCCESS for success and 10001 for "no data". Any other path with a file name is a picture or
 * the update package: an upload as kept, a file in stubs/server/media by its name, or a named
 * picture as its kind's plain placeholder there. Tests and the launcher start it on a free
 * loopback port and point the app at it through the "okgo.server" system property, and pictures
 * (fetched by Glide from the app's hosts) through the JVM's HTTP proxy settings.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

public class BackendServer {
    public static final int SUCCESS = 10000;
    public static final int NO_DATA = 10001;
    public static final int FAILED = 10002;
    public static final int NOT_LOGGED_IN = 10003;

    private final HttpServer server;
    final JsonObject db;
    private final Map<String, JsonObject> sessions = new HashMap<>();
    public final Map<String, byte[]> uploads = new HashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1000);
    private final Gson gson = new Gson();
    /** Beside the seed: the update package and the placeholder pictures. */
    private final Path media;

    private BackendServer(JsonObject db, Path media) throws IOException {
        this.db = db;
        this.media = media;
        datesFromNow();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on a free loopback port with a fresh store and points the app at it. */
    public static BackendServer start() throws IOException {
        Path seed = Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json"));
        BackendServer backend = new BackendServer(JsonParser.parseString(new String(Files.readAllBytes(seed),
                StandardCharsets.UTF_8)).getAsJsonObject(), seed.resolveSibling("media"));
        System.setProperty("okgo.server", backend.url());
        // Pictures load through HttpURLConnection from the app's own hosts: as their proxy, this
        // server gets each request by its path, whatever the host.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.server.getAddress().getPort()));
        return backend;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("okgo.server");
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Seed rows give their date as "days_ago", so the seeded records stay recent: costs and
     * incomes get "time" in milliseconds, harvest reports a two-day "data" range ending then.
     */
    private void datesFromNow() {
        long today = System.currentTimeMillis();
        for (String name : new String[]{"costs", "incomes", "reports"}) {
            for (JsonElement row : table(name)) {
                JsonObject r = row.getAsJsonObject();
                long time = today - r.get("days_ago").getAsLong() * 86_400_000L;
                if (name.equals("reports")) {
                    JsonArray range = new JsonArray();
                    range.add(String.valueOf(time - 2 * 86_400_000L));
                    range.add(String.valueOf(time));
                    r.add("data", range);
                    r.addProperty("time", Routes.format(time));
                } else {
                    r.addProperty("time", time);
                }
            }
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        readForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            readMultipart(body, type.substring(type.indexOf("boundary=") + 9), params);
        } else {
            readForm(new String(body, StandardCharsets.UTF_8), params);
        }
        String path = exchange.getRequestURI().getPath();
        JsonObject user = sessions.get(exchange.getRequestHeaders().getFirst("token"));
        String reply;
        int status = 200;
        if (uploads.containsKey(path.substring(1))) {
            send(exchange, 200, uploads.get(path.substring(1)), "image/jpeg");
            return;
        }
        String file = path.substring(path.lastIndexOf('/') + 1);
        if (!path.startsWith("/api/") && file.contains(".")) {
            // A file kept in media/ by its name (the update package), else a picture the seed names
            // as its kind's placeholder: a banner, a post's picture, or any other picture.
            Path kept = media.resolve(file);
            if (!Files.exists(kept) && file.matches(".*\\.(jpg|jpeg|png)")) {
                kept = media.resolve(file.startsWith("banner") ? "banner.png" : file.startsWith("post") ? "post.png" : "picture.png");
            }
            if (Files.exists(kept)) {
                send(exchange, 200, Files.readAllBytes(kept), file.endsWith(".apk")
                        ? "application/vnd.android.package-archive" : "image/png");
                return;
            }
        }
        synchronized (this) {
            try {
                reply = Routes.route(this, file, params, user);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = envelope(FAILED, "服务器错误：" + e, JsonNull.INSTANCE);
            }
        }
        if (reply == null) {
            status = 404;
            reply = envelope(FAILED, "not found: " + path, JsonNull.INSTANCE);
        }
        send(exchange, status, reply.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void readForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void readMultipart(byte[] body, String boundary, Map<String, String> params) {
        String text = new String(body, StandardCharsets.UTF_8);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(headerEnd + 4);
            params.put(name, value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
        }
    }

    // ---------------------------------------------------------------- helpers for Routes

    String envelope(int code, String message, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error_code", code);
        reply.addProperty("message", message);
        reply.add("data", data);
        return gson.toJson(reply);
    }

    String ok(JsonElement data) {
        return envelope(SUCCESS, "成功", data);
    }

    String fail(String message) {
        return envelope(FAILED, message, JsonNull.INSTANCE);
    }

    /** One page of the rows that match, or "no data" with an empty list. */
    String page(JsonArray rows, Map<String, String> params, Predicate<JsonObject> filter) {
        int page = Integer.parseInt(params.getOrDefault("page", "1"));
        int size = Integer.parseInt(params.getOrDefault("size", "10"));
        JsonArray matching = new JsonArray();
        for (JsonElement row : rows) {
            if (filter.test(row.getAsJsonObject())) {
                matching.add(row);
            }
        }
        JsonArray slice = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(matching.size(), page * size); i++) {
            slice.add(matching.get(i));
        }
        return rows(slice);
    }

    /** The rows, or "no data" with an empty list when there are none. */
    String rows(JsonArray rows) {
        return rows.size() == 0 ? envelope(NO_DATA, "暂无数据", new JsonArray()) : ok(rows);
    }

    public JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    static JsonObject find(JsonArray rows, String field, String value) {
        for (JsonElement row : rows) {
            JsonElement v = row.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    int newId() {
        return nextId.incrementAndGet();
    }

    String login(JsonObject user) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        return token;
    }

    /** Keeps an uploaded picture (sent as Base64) and gives the path it is served under. */
    String keepUpload(String base64) {
        String path = "upload/" + newId() + ".jpg";
        uploads.put(path, Base64.getMimeDecoder().decode(base64));
        return path;
    }
}
