// Part of the stand-in server (stubs/server): stands in for the currency quote feed
// (the Yahoo-finance-style list CurrenciesResponse reads).
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET /finance/quotes answers per-USD rates from rates.tsv as
 * {list:{meta, resources:[{resource:{classname, fields:{name "USD/XXX", price, symbol, ts, type, utctime, volume}}}]}};
 * USD itself is named "USD" with price 1.
 */
class FinanceHandler extends Http.Handler {

    @Override
    void serve(HttpExchange ex) throws IOException {
        if (!Http.subPath(ex).startsWith("quotes")) {
            Http.text(ex, 404, "text/plain", "no such feed");
            return;
        }
        Instant now = Instant.now();
        List<Object> resources = new ArrayList<>();
        for (String[] row : Http.dataRows("rates.tsv")) {
            String code = row[0];
            Map<String, Object> fields = Http.obj(
                    "name", code.equals("USD") ? "USD" : "USD/" + code,
                    "price", Double.parseDouble(row[1]),
                    "symbol", code + "=X",
                    "ts", String.valueOf(now.getEpochSecond()),
                    "type", "currency",
                    "utctime", now.toString(),
                    "volume", 0);
            resources.add(Http.obj("resource", Http.obj("classname", "Quote", "fields", fields)));
        }
        Map<String, Object> meta = Http.obj("type", "resource-list", "start", 0, "count", resources.size());
        Http.json(ex, 200, Http.obj("list", Http.obj("meta", meta, "resources", resources)));
    }
}
