// Part of the stand-in backend (stubs/server): the HTTP server itself, which routes each request to the endpoint
// an area registered, serves files, placeholder images and videos and the pages the data links to.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's backend server (the real one can't be had): a small local HTTP server on the loopback
 * address. Both app hosts (util.Address HOST and EXAM_HOST) point at it, so paths are "webapp/login",
 * "webapp/exam/papers", ... Each area registers its endpoints with on(path, api) in its own class; replies are
 * JSON with "success" and "message". Uploaded files and files/app.apk are served back under GET "files/<name>",
 * every "images/..." as placeholder.png and every "videos/..." as placeholder.mp4 (both beside the data file), and
 * a path that an item of the data links to ("news/1"; "agreement.html" in "pages" {link, title, content} of
 * data.json ...) as a plain HTML page of that item.
 * The links the app opens as they are (the keys in LINKS) are relative in the data: replies give them after url().
 */
public class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String LINKS = "(\"(?:hrefUrl|linkUrl|courseUrl|videourl|outlink|url)\":\")(?![a-z]+:|\")";

    private final Map<String, Api> routes = new ConcurrentHashMap<>();
    private final AtomicInteger uploads = new AtomicInteger();
    private final Store store;
    private final Path filesDir;
    private final HttpServer http;

    private StubServer(int port) throws IOException {
        store = Store.load();
        filesDir = Files.createTempDirectory("stubserver-files");
        Files.write(filesDir.resolve("app.apk"), "stand-in apk".getBytes(StandardCharsets.UTF_8));
        for (String f : new String[]{"placeholder.png", "placeholder.mp4"}) Files.copy(Store.file().resolveSibling(f), filesDir.resolve(f));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        // 各模块的接口：每个模块一行
        AccountApi.register(this);
        HomeApi.register(this);
        ExamApi.register(this);
        MyApi.register(this);
        CourseApi.register(this);
        OrderApi.register(this);
    }

    /** Starts a server on port (0 = a free port) with a fresh state loaded from the data file. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server listening on " + s.url());
    }

    /** Registers api at path (a null api takes the path's route away); gives the one it replaces, or null. */
    public Api on(String path, Api api) {
        return api == null ? routes.remove(path) : routes.put(path, api);
    }

    /** The api registered at path, or null. */
    public Api route(String path) {
        return routes.get(path);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + port() + "/";
    }

    public Store store() {
        return store;
    }

    /** Folder holding uploads and app.apk (served as GET "files/<name>"). */
    public Path filesDir() {
        return filesDir;
    }

    /** The verification code last "texted" to phone and not yet used, or null. */
    public String lastCode(String phone) {
        return store.lastCode(phone);
    }

    public static Map<String, Object> ok(String message) {
        return ok(message, null);
    }

    public static Map<String, Object> ok(Object entity) {
        return ok("操作成功", entity);
    }

    public static Map<String, Object> ok(String message, Object entity) {
        Map<String, Object> m = reply(true, message);
        if (entity != null) m.put("entity", entity);
        return m;
    }

    /** A JSON object from key, value, key, value ... in that order. */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** The time now, as the app shows times. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static Map<String, Object> fail(String message) {
        return reply(false, message);
    }

    private static Map<String, Object> reply(boolean success, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", success);
        m.put("message", message);
        return m;
    }

    /** Saves an uploaded file; returns its path relative to url(). */
    String saveUpload(String filename, byte[] content) throws IOException {
        String name = uploads.incrementAndGet() + "_" + filename.replaceAll("[^A-Za-z0-9._-]", "_");
        Files.write(filesDir.resolve(name), content);
        return "files/" + name;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        if (path.startsWith("images/") || path.startsWith("videos/")) path = "files/placeholder." + (path.startsWith("images/") ? "png" : "mp4");
        try {
            if (path.startsWith("files/")) {
                Path f = filesDir.resolve(path.substring(6)).normalize();
                if (f.startsWith(filesDir) && Files.isRegularFile(f)) {
                    byte[] b = Files.readAllBytes(f);
                    ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                    ex.sendResponseHeaders(200, b.length);
                    ex.getResponseBody().write(b);
                } else {
                    send(ex, 404, GSON.toJson(fail("no such file")));
                }
                return;
            }
            Api api = routes.get(path);
            Map<String, Object> linked = api == null ? store.linked(path) : null;
            if (linked != null) {
                send(ex, 200, "text/html; charset=utf-8", page(linked));
                return;
            }
            if (api == null) {
                send(ex, 404, GSON.toJson(fail("no such endpoint")));
                return;
            }
            Request r = new Request(path, ex, this);
            String json;
            synchronized (store) {
                json = GSON.toJson(api.handle(r)).replaceAll(LINKS, "$1" + url());
            }
            send(ex, 200, json);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, GSON.toJson(fail(String.valueOf(e))));
        } finally {
            ex.close();
        }
    }

    /** A plain page of an item: its name or title, and its text (content, summary, or the title under a name). */
    private static String page(Map<String, Object> item) {
        Object title = item.getOrDefault("name", item.get("title"));
        Object text = item.getOrDefault("content", item.getOrDefault("summary", item.containsKey("name") ? item.get("title") : ""));
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + text + "</p></body></html>";
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json);
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
    }
}
