// Part of the stand-in server (stubs/server): stands in for the MyMemory translation API
// (GET get?q=...&langpair=from|to, JSON answer).
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

/**
 * GET /mymemory/...?q=T&amp;langpair=from|to answers
 * {responseData:{translatedText, match}, responseStatus:200, responseDetails:"", quotaFinished:false, matches:[]}
 * from the same word list as the Yandex stand-in; a language it does not know gives
 * responseStatus 403 with MyMemory's message as the translated text.
 */
class MyMemoryHandler extends Http.Handler {

    @Override
    void serve(HttpExchange ex) throws IOException {
        Map<String, String> q = Http.query(ex);
        String[] pair = q.getOrDefault("langpair", "").toLowerCase(Locale.ROOT).split("\\|");
        String from = pair[0];
        String to = pair.length > 1 ? pair[1] : "";
        WordList words = WordList.get();
        if (!q.containsKey("q") || q.get("q").isEmpty()) {
            answer(ex, 403, "NO QUERY SPECIFIED. EXAMPLE REQUEST: GET?Q=HELLO&LANGPAIR=EN|IT", 0);
        } else if (!words.languages().contains(from) || !words.languages().contains(to)) {
            String bad = words.languages().contains(from) ? to : from;
            answer(ex, 403, "'" + bad.toUpperCase(Locale.ROOT) + "' IS AN INVALID "
                    + (bad.equals(from) ? "SOURCE" : "TARGET") + " LANGUAGE . EXAMPLE: LANGPAIR=EN|IT USING 2 LETTER ISO OR RFC3066 LIKE ZH-CN.", 0);
        } else {
            WordList.Result r = words.translate(q.get("q"), from, to);
            answer(ex, 200, r.text, r.match);
        }
    }

    private void answer(HttpExchange ex, int status, String text, double match) throws IOException {
        Http.json(ex, 200, Http.obj(
                "responseData", Http.obj("translatedText", text, "match", match),
                "quotaFinished", false,
                "responseDetails", status == 200 ? "" : text,
                "responseStatus", status,
                "matches", Collections.emptyList()));
    }
}
