// Part of the stand-in server (stubs/server): stands in for bit.ly link shortening
// (v3 shorten in its JSON form) and for following the short links.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * GET /bitly/...?access_token=T&amp;longUrl=U stores U and answers
 * {status_code:200, status_txt:"OK", data:{url, hash, global_hash, long_url, new_hash}};
 * the short link is /bitly/r/&lt;hash&gt;, which redirects (301) to U.
 * The hash is taken from U, so the same link always gets the same short link.
 */
class BitlyHandler extends Http.Handler {

    private static final String DIGITS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final Map<String, String> LINKS = new ConcurrentHashMap<>();

    private final StubServer server;

    BitlyHandler(StubServer server) {
        this.server = server;
    }

    static void clear() {
        LINKS.clear();
    }

    @Override
    void serve(HttpExchange ex) throws IOException {
        String sub = Http.subPath(ex);
        if (sub.startsWith("r/")) {
            String target = LINKS.get(sub.substring(2));
            if (target == null) {
                Http.text(ex, 404, "text/plain", "unknown short link");
            } else {
                ex.getResponseHeaders().set("Location", target);
                Http.text(ex, 301, "text/html", "<a href=\"" + target + "\">moved here</a>");
            }
            return;
        }
        Map<String, String> q = Http.query(ex);
        String token = q.get("access_token");
        String longUrl = q.get("longUrl");
        if (token == null || token.isEmpty()) {
            Http.json(ex, 200, Http.obj("status_code", 500, "status_txt", "INVALID_ACCESS_TOKEN", "data", new Object[0]));
            return;
        }
        if (longUrl == null || longUrl.isEmpty()) {
            Http.json(ex, 200, Http.obj("status_code", 500, "status_txt", "MISSING_ARG_URI", "data", new Object[0]));
            return;
        }
        String hash = hash(longUrl);
        boolean isNew = LINKS.putIfAbsent(hash, longUrl) == null;
        Map<String, Object> data = Http.obj(
                "url", server.baseUrl() + "/bitly/r/" + hash,
                "hash", hash,
                "global_hash", hash,
                "long_url", longUrl,
                "new_hash", isNew ? 1 : 0);
        Http.json(ex, 200, Http.obj("status_code", 200, "status_txt", "OK", "data", data));
    }

    /** Seven base-62 digits of the link's SHA-1. */
    private static String hash(String url) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(url.getBytes(StandardCharsets.UTF_8));
            BigInteger n = new BigInteger(1, d);
            StringBuilder s = new StringBuilder();
            BigInteger base = BigInteger.valueOf(DIGITS.length());
            for (int i = 0; i < 7; i++) {
                BigInteger[] qr = n.divideAndRemainder(base);
                s.append(DIGITS.charAt(qr[1].intValue()));
                n = qr[0];
            }
            return s.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
