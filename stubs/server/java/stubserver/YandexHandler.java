// Part of the stand-in server (stubs/server): stands in for the Yandex translate API (v1.5 JSON:
// getLangs and translate).
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GET /yandex/...getLangs?key=K&amp;ui=ru answers {dirs:["ru-en",...], langs:{code: title}};
 * GET /yandex/...translate?key=K&amp;text=T&amp;lang=from-to answers {code:200, lang, text:[translation]}
 * from the word list, or {code:501, message} for a pair it does not know (401 without a key).
 */
class YandexHandler extends Http.Handler {

    @Override
    void serve(HttpExchange ex) throws IOException {
        String sub = Http.subPath(ex).toLowerCase();
        Map<String, String> q = Http.query(ex);
        if (q.getOrDefault("key", "").isEmpty()) {
            Http.json(ex, 401, Http.obj("code", 401, "message", "API key is invalid"));
        } else if (sub.contains("getlangs")) {
            langs(ex);
        } else if (sub.contains("translate")) {
            translate(ex, q);
        } else {
            Http.json(ex, 404, Http.obj("code", 404, "message", "Not found"));
        }
    }

    private void langs(HttpExchange ex) throws IOException {
        WordList words = WordList.get();
        Map<String, String> langs = new LinkedHashMap<>();
        for (String[] row : Http.dataRows("languages.tsv")) {
            langs.put(row[0], row[1]);
        }
        List<String> dirs = new ArrayList<>();
        for (String from : words.languages()) {
            for (String to : words.languages()) {
                if (!from.equals(to)) {
                    dirs.add(from + "-" + to);
                }
            }
        }
        Collections.sort(dirs);
        Http.json(ex, 200, Http.obj("dirs", dirs, "langs", langs));
    }

    private void translate(HttpExchange ex, Map<String, String> q) throws IOException {
        String lang = q.getOrDefault("lang", "");
        String text = q.getOrDefault("text", "");
        String[] pair = lang.split("-");
        WordList.Result r = pair.length == 2 ? WordList.get().translate(text, pair[0], pair[1]) : null;
        if (r == null) {
            Http.json(ex, 501, Http.obj("code", 501, "message", "The specified translation direction is not supported"));
        } else {
            Http.json(ex, 200, Http.obj("code", 200, "lang", lang, "text", Collections.singletonList(r.text)));
        }
    }
}
