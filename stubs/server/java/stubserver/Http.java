// Part of the stand-in server (stubs/server): small helpers shared by the handlers that stand in
// for the app's web services (query parsing, answers, data files).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Http {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private Http() {
    }

    /** A service handler; a failure inside becomes a 500 answer with the message instead of a dropped connection. */
    abstract static class Handler implements HttpHandler {
        abstract void serve(HttpExchange ex) throws IOException;

        @Override
        public void handle(HttpExchange ex) throws IOException {
            try {
                serve(ex);
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
                try {
                    text(ex, 500, "text/plain; charset=utf-8", "stand-in server error: " + e);
                } catch (IOException ignored) {
                    // the answer had begun already
                }
            } finally {
                ex.close();
            }
        }
    }

    /** Query parameters, URL-decoded as UTF-8 ('+' is a space); a repeated name keeps the first value. */
    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> params = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            params.putIfAbsent(name, value);
        }
        return params;
    }

    /**
     * A malformed escape such as "%zz" makes URLDecoder throw IllegalArgumentException; here the
     * text comes back undecoded instead.
     */
    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** The request path below the handler's prefix, e.g. "geocode/json" for /google/geocode/json. */
    static String subPath(HttpExchange ex) {
        String path = ex.getRequestURI().getPath();
        String prefix = ex.getHttpContext().getPath();
        return path.length() > prefix.length() ? path.substring(prefix.length()) : "";
    }

    static String body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static void json(HttpExchange ex, int status, Object answer) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    static void text(HttpExchange ex, int status, String contentType, String text) throws IOException {
        send(ex, status, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        // For HttpExchange a length of 0 means a chunked body of unknown size and -1 means no body
        // at all, so an empty answer is sent as -1.
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Lines of a data file under stubserver/, without blank lines and '#' comments. */
    static List<String> dataLines(String name) {
        InputStream in = Http.class.getResourceAsStream("/stubserver/" + name);
        if (in == null) {
            throw new IllegalStateException("stand-in server data file missing: stubserver/" + name);
        }
        List<String> lines = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                if (!line.isBlank() && !line.startsWith("#")) {
                    lines.add(line);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return lines;
    }

    /** Tab-separated rows of a data file. */
    static List<String[]> dataRows(String name) {
        List<String[]> rows = new ArrayList<>();
        for (String line : dataLines(name)) {
            // The limit -1 keeps trailing empty fields, so a row that ends in tabs still has all
            // its columns.
            rows.add(line.split("\t", -1));
        }
        return rows;
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }
}
