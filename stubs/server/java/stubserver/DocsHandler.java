// Part of the stand-in server (stubs/server): stands in for the insurer's web pages with the
// insurance rules that the app links to (/docs/rules-*.html).
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;

/** GET /docs/&lt;name&gt;.html serves the page from the data files under stubserver/docs/; anything else is 404. */
class DocsHandler extends Http.Handler {

    @Override
    void serve(HttpExchange ex) throws IOException {
        String name = Http.subPath(ex);
        InputStream in = name.matches("[a-z0-9-]+\\.html") ? DocsHandler.class.getResourceAsStream("/stubserver/docs/" + name) : null;
        if (in == null) {
            Http.text(ex, 404, "text/plain", "no such document");
            return;
        }
        try (InputStream page = in) {
            Http.send(ex, 200, "text/html; charset=utf-8", page.readAllBytes());
        }
    }
}
