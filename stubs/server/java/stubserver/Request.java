// Part of the stand-in backend (stubs/server): one request, its path, parameters and uploaded files.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A request to the stand-in server: its path (without the leading "/") and its parameters, taken from the
 * query string and from a form-urlencoded or multipart/form-data body. Uploaded files are saved by the server;
 * files(name) gives their paths relative to the server URL ("files/<stored name>").
 */
public class Request {
    private final String path;
    private final Map<String, List<String>> params = new HashMap<>();
    private final Map<String, List<String>> files = new HashMap<>();

    Request(String path, HttpExchange ex, StubServer server) throws IOException {
        this.path = path;
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) parseForm(query);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher m = type == null ? null : Pattern.compile("(?i)multipart/form-data.*boundary=\"?([^\";]+)").matcher(type);
        if (m != null && m.find()) parseMultipart(body, m.group(1), server);
        else if (body.length > 0) parseForm(new String(body, StandardCharsets.UTF_8));
    }

    public String path() {
        return path;
    }

    /** First value of the parameter, or null. */
    public String param(String name) {
        List<String> v = params.get(name);
        return v == null ? null : v.get(0);
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** Saved uploads of that part name, as "files/<stored name>" (GET-able from the server). */
    public List<String> files(String name) {
        return files.getOrDefault(name, Collections.emptyList());
    }

    private void parseForm(String s) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            add(params, decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
        }
    }

    private void parseMultipart(byte[] body, String boundary, StubServer server) throws IOException {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || body[start] == '-') break; // 结束分隔符 "--boundary--"
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headerEnd < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            String name = attr(headers, "name"), filename = attr(headers, "filename");
            if (filename == null) add(params, name, new String(content, StandardCharsets.UTF_8));
            else add(files, name, server.saveUpload(filename, content));
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static void add(Map<String, List<String>> map, String key, String value) {
        map.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }
}
