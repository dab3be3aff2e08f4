// Part of the stand-in backend (stubs/server): its state, seeded from the data files and kept in memory.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * State of the stand-in server. data() is the parsed data file (system property "stub.data", default
 * stubs/server/data.json, plus the data-*.json beside it): top-level keys per area ("users", "version", ...), objects as maps, arrays as lists,
 * integers as Long. Each area reads and changes it in place. The server runs every handler while holding this
 * object's lock, so handlers need no locking of their own; other threads (tests) use the synchronized methods
 * or synchronize on the store.
 */
public class Store {
    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    private final Map<String, Object> data;
    private final Set<String> smsTokens = new HashSet<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();

    private Store(Map<String, Object> data) {
        this.data = data;
    }

    /** The data file; the placeholder image and video (placeholder.png, placeholder.mp4) lie beside it. */
    static Path file() {
        return Paths.get(System.getProperty("stub.data", "stubs/server/data.json"));
    }

    /** Reads the data file, then merges in the top-level keys of each data-*.json beside it (one per area). */
    static Store load() throws IOException {
        Path file = file();
        Map<String, Object> data = read(file);
        try (DirectoryStream<Path> areas = Files.newDirectoryStream(file.toAbsolutePath().getParent(), "data-*.json")) {
            for (Path area : areas) data.putAll(read(area));
        }
        return new Store(data);
    }

    private static Map<String, Object> read(Path file) throws IOException {
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return GSON.fromJson(in, new TypeToken<Map<String, Object>>() { }.getType());
        }
    }

    /** Back to the seeded state of the data files. */
    public synchronized void reset() throws IOException {
        data.clear();
        data.putAll(load().data);
        smsTokens.clear();
        codes.clear();
    }

    public synchronized Map<String, Object> data() {
        return data;
    }

    /** The top-level list under key (created empty if missing). */
    @SuppressWarnings("unchecked")
    public synchronized List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) data.computeIfAbsent(key, k -> new ArrayList<>());
    }

    /** First item of list(key) whose field is set and equals value (compared as text, so 1, 1L and "1" match), or null. */
    public synchronized Map<String, Object> find(String key, String field, Object value) {
        for (Map<String, Object> item : list(key)) {
            Object v = item.get(field);
            if (v != null && String.valueOf(v).equals(String.valueOf(value))) return item;
        }
        return null;
    }

    /** The first top-level object, or item of a top-level list, that has link (a path such as "news/1") as a value, or null. */
    @SuppressWarnings("unchecked")
    public synchronized Map<String, Object> linked(String link) {
        if (link.isEmpty()) return null;
        for (Object v : data.values()) {
            for (Object o : v instanceof List ? (List<?>) v : List.of(v)) {
                if (o instanceof Map && ((Map<?, ?>) o).containsValue(link)) return (Map<String, Object>) o;
            }
        }
        return null;
    }

    /** Appends item to list(key), giving it the next free numeric "id" if it has none. */
    public synchronized Map<String, Object> add(String key, Map<String, Object> item) {
        if (item.get("id") == null) {
            long max = 0;
            for (Map<String, Object> o : list(key)) {
                if (o.get("id") instanceof Number) max = Math.max(max, ((Number) o.get("id")).longValue());
            }
            item.put("id", max + 1);
        }
        list(key).add(item);
        return item;
    }

    public synchronized Map<String, Object> user(Object id) {
        return find("users", "id", id);
    }

    /** The user whose current login token this is, or null. */
    public synchronized Map<String, Object> userByToken(String token) {
        return token == null || token.isEmpty() ? null : find("users", "token", token);
    }

    /** A fresh one-time token from getSmsCode. */
    public synchronized String newSmsToken() {
        String t = UUID.randomUUID().toString();
        smsTokens.add(t);
        return t;
    }

    public synchronized boolean useSmsToken(String token) {
        return smsTokens.remove(token);
    }

    /** A new 4-6 digit code for phone (replaces the previous one). */
    public synchronized String newCode(String phone) {
        int digits = 4 + random.nextInt(3);
        String code = String.valueOf((int) Math.pow(10, digits - 1) + random.nextInt(9 * (int) Math.pow(10, digits - 1)));
        codes.put(phone, code);
        return code;
    }

    /** The code last sent to phone and not yet used, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** True (and the code is used up) when code is the one sent to phone. */
    public synchronized boolean useCode(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) return false;
        codes.remove(phone);
        return true;
    }
}
