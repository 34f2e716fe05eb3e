// Part of the stand-in server (stubs/server): the regions, offices and products of the stand-in
// insurer gateway (OFFICE_REGIONS, OFFICE_LIST and PROD_LIST answers).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/** Renders the response_data parts from offices.json. */
final class OfficeCatalog {

    private static OfficeCatalog instance;

    private final JsonObject data;

    private OfficeCatalog() {
        try (InputStreamReader r = new InputStreamReader(
                OfficeCatalog.class.getResourceAsStream("/stubserver/offices.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static synchronized OfficeCatalog get() {
        if (instance == null) {
            instance = new OfficeCatalog();
        }
        return instance;
    }

    /** regionlist/region* with coordinates (when known), ord, zoom level, subway flag and lines/stations. */
    String regions() {
        StringBuilder x = new StringBuilder("<regionlist>");
        for (JsonElement e : data.getAsJsonArray("regions")) {
            JsonObject r = e.getAsJsonObject();
            JsonArray lines = r.getAsJsonArray("lines");
            x.append("<region>")
                    .append(Xml.el("isn", str(r, "isn")))
                    .append(Xml.el("fullname", str(r, "fullname")))
                    .append(Xml.el("capitalname", str(r, "capitalname")));
            if (r.has("latitude") && r.has("longitude")) {
                x.append(Xml.el("latitude", str(r, "latitude"))).append(Xml.el("longitude", str(r, "longitude")));
            }
            x.append(Xml.el("ord", str(r, "ord")))
                    .append(Xml.el("zoomlevel", str(r, "zoomlevel")))
                    .append(Xml.el("hassubway", lines.size() > 0 ? 1 : 0));
            if (lines.size() > 0) {
                x.append("<subway><lines>");
                for (JsonElement le : lines) {
                    JsonObject line = le.getAsJsonObject();
                    x.append("<line>").append(Xml.el("isn", str(line, "isn"))).append(Xml.el("name", str(line, "name"))).append("<stations>");
                    for (JsonElement se : line.getAsJsonArray("stations")) {
                        JsonObject st = se.getAsJsonObject();
                        x.append("<station>").append(Xml.el("isn", str(st, "isn"))).append(Xml.el("name", str(st, "name"))).append("</station>");
                    }
                    x.append("</stations></line>");
                }
                x.append("</lines></subway>");
            }
            x.append("</region>");
        }
        return x.append("</regionlist>").toString();
    }

    /** root/filiallist/filial* of the region (empty for an unknown region). */
    String offices(String regionIsn) {
        StringBuilder x = new StringBuilder("<root><filiallist>");
        for (JsonElement e : data.getAsJsonArray("regions")) {
            JsonObject r = e.getAsJsonObject();
            if (!regionIsn.equals(str(r, "isn"))) {
                continue;
            }
            for (JsonElement oe : r.getAsJsonArray("offices")) {
                JsonObject o = oe.getAsJsonObject();
                x.append("<filial>")
                        .append(Xml.el("isn", str(o, "isn")))
                        .append(Xml.el("regionisn", str(r, "isn")))
                        .append(Xml.el("classisn", "0"))
                        .append(Xml.el("officename", str(o, "officename")))
                        .append(Xml.el("latitude", str(o, "latitude")))
                        .append(Xml.el("longitude", str(o, "longitude")))
                        .append(Xml.el("techservice", "N"))
                        .append(list("phone", "item", o))
                        .append(list("fax", "item", o))
                        .append(list("email", "item", o))
                        .append(list("metro", "item", o))
                        .append(Xml.el("address", str(o, "address")))
                        .append(Xml.el("addressremark", str(o, "addressremark")))
                        .append(Xml.el("pointtype", str(o, "pointtype")))
                        .append(Xml.el("shedule", str(o, "shedule")))
                        .append(Xml.el("closedoffice", "N"))
                        .append(Xml.el("holidayshedule", str(o, "holidayshedule")))
                        .append(Xml.el("sheduleRemark", str(o, "sheduleRemark")))
                        .append(list("rule", "val", o))
                        .append("</filial>");
            }
        }
        return x.append("</filiallist></root>").toString();
    }

    /** mobile_products/item* {name, isn}. */
    String products() {
        StringBuilder x = new StringBuilder("<mobile_products>");
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            x.append("<item>").append(Xml.el("name", str(p, "name"))).append(Xml.el("isn", str(p, "isn"))).append("</item>");
        }
        return x.append("</mobile_products>").toString();
    }

    private static String list(String name, String entry, JsonObject o) {
        StringBuilder x = new StringBuilder("<" + name + ">");
        for (JsonElement e : o.getAsJsonArray(name)) {
            x.append(Xml.el(entry, e.getAsString()));
        }
        return x.append("</").append(name).append(">").toString();
    }

    /**
     * Gson's getAsString also gives the text of a JSON number, so isn, coordinates and ord may be
     * numbers or strings in offices.json.
     */
    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }
}
