// Part of the stand-in server (stubs/server): stands in for the Google Maps web services the app
// calls: reverse geocoding, place autocomplete, place details and driving directions (JSON).
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Under /google/ (the app appends its command strings to this base):
 * <ul>
 * <li>geocode/json?latlng=LAT,LNG: the nearest gazetteer place; a locality result inside the place's
 * radius, a region result within 300 km, ZERO_RESULTS beyond;</li>
 * <li>place/autocomplete/json?input=TEXT&amp;key=K: matching places as locality predictions;</li>
 * <li>place/details/json?placeid=REF (or reference=REF)&amp;key=K: address and location of the place;</li>
 * <li>directions/json?origin=LAT,LNG&amp;destination=LAT,LNG[&amp;waypoints=LAT,LNG|...]&amp;key=K:
 * one route through the points in order, its overview_polyline in Google's encoded polyline form.</li>
 * </ul>
 */
class GoogleHandler extends Http.Handler {

    private static final double REGION_KM = 300;

    @Override
    void serve(HttpExchange ex) throws IOException {
        String sub = Http.subPath(ex);
        Map<String, String> q = Http.query(ex);
        boolean keyed = !q.getOrDefault("key", "").isEmpty();
        // Geocoding answers with or without a key here, whereas Google's Geocoding API turns a
        // request without a key away with REQUEST_DENIED.
        if (sub.contains("geocode")) {
            Http.json(ex, 200, geocode(q.getOrDefault("latlng", "")));
        } else if (!keyed && (sub.contains("autocomplete") || sub.contains("details") || sub.contains("directions"))) {
            Http.json(ex, 200, Http.obj("status", "REQUEST_DENIED", "error_message", "This API project is not authorized to use this API."));
        } else if (sub.contains("autocomplete")) {
            Http.json(ex, 200, autocomplete(q.getOrDefault("input", "")));
        } else if (sub.contains("details")) {
            String ref = q.containsKey("placeid") ? q.get("placeid") : q.containsKey("place_id") ? q.get("place_id") : q.getOrDefault("reference", "");
            Http.json(ex, 200, details(ref));
        } else if (sub.contains("directions")) {
            Http.json(ex, 200, directions(q));
        } else {
            Http.json(ex, 404, Http.obj("status", "INVALID_REQUEST"));
        }
    }

    private Map<String, Object> geocode(String latlng) {
        double[] at = parsePoint(latlng);
        if (at == null) {
            return Http.obj("results", Collections.emptyList(), "status", "INVALID_REQUEST");
        }
        Gazetteer.Place p = Gazetteer.nearest(at[0], at[1]);
        double km = Gazetteer.distanceKm(at[0], at[1], p.lat, p.lng);
        List<Object> results = new ArrayList<>();
        Object country = component(p.country, p.countryCode, "country", "political");
        Object region = component(p.region, p.region, "administrative_area_level_1", "political");
        if (km <= p.radiusKm) {
            results.add(Http.obj(
                    "address_components", Arrays.asList(component(p.name, p.name, "locality", "political"), region, country),
                    "formatted_address", p.formattedAddress(),
                    "geometry", geometry(p),
                    "place_id", p.reference(),
                    "types", Arrays.asList("locality", "political")));
        }
        if (km <= REGION_KM) {
            results.add(Http.obj(
                    "address_components", Arrays.asList(region, country),
                    "formatted_address", p.region + ", " + p.country,
                    "types", Arrays.asList("administrative_area_level_1", "political")));
            results.add(Http.obj(
                    "address_components", Collections.singletonList(country),
                    "formatted_address", p.country,
                    "types", Arrays.asList("country", "political")));
        }
        return Http.obj("results", results, "status", results.isEmpty() ? "ZERO_RESULTS" : "OK");
    }

    private static Object component(String longName, String shortName, String... types) {
        return Http.obj("long_name", longName, "short_name", shortName, "types", Arrays.asList(types));
    }

    private static Object geometry(Gazetteer.Place p) {
        return Http.obj("location", Http.obj("lat", p.lat, "lng", p.lng));
    }

    private Map<String, Object> autocomplete(String input) {
        List<Object> predictions = new ArrayList<>();
        for (Gazetteer.Place p : Gazetteer.search(input)) {
            List<Object> terms = new ArrayList<>();
            int offset = 0;
            for (String part : p.formattedAddress().split(", ")) {
                terms.add(Http.obj("offset", offset, "value", part));
                offset += part.length() + 2;
            }
            predictions.add(Http.obj(
                    "description", p.formattedAddress(),
                    "id", p.reference(),
                    "place_id", p.reference(),
                    "reference", p.reference(),
                    "terms", terms,
                    "types", Arrays.asList("locality", "political", "geocode")));
        }
        return Http.obj("predictions", predictions, "status", predictions.isEmpty() ? "ZERO_RESULTS" : "OK");
    }

    private Map<String, Object> details(String reference) {
        Gazetteer.Place p = Gazetteer.byReference(reference);
        if (p == null) {
            return Http.obj("html_attributions", Collections.emptyList(), "status", "NOT_FOUND");
        }
        return Http.obj(
                "html_attributions", Collections.emptyList(),
                "result", Http.obj(
                        "formatted_address", p.formattedAddress(),
                        "geometry", geometry(p),
                        "name", p.name,
                        "place_id", p.reference(),
                        "reference", p.reference(),
                        "types", Arrays.asList("locality", "political")),
                "status", "OK");
    }

    private Map<String, Object> directions(Map<String, String> q) {
        List<double[]> stops = new ArrayList<>();
        stops.add(parsePoint(q.getOrDefault("origin", "")));
        String waypoints = q.getOrDefault("waypoints", "");
        if (!waypoints.isEmpty()) {
            for (String w : waypoints.split("\\|")) {
                stops.add(parsePoint(w.startsWith("via:") ? w.substring(4) : w));
            }
        }
        stops.add(parsePoint(q.getOrDefault("destination", "")));
        if (stops.contains(null)) {
            return Http.obj("routes", Collections.emptyList(), "status", "INVALID_REQUEST");
        }
        if (stops.size() > 25) {
            return Http.obj("routes", Collections.emptyList(), "status", "MAX_WAYPOINTS_EXCEEDED");
        }
        // the path: each leg cut into steps of about 10 km
        List<double[]> path = new ArrayList<>();
        path.add(stops.get(0));
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (int i = 1; i < stops.size(); i++) {
            double[] a = stops.get(i - 1);
            double[] b = stops.get(i);
            // Each leg is a straight line between two stops, cut into one to fifty equal steps of
            // about 10 km, where Google follows roads. For example, a 250 km leg gives 25 steps.
            int steps = (int) Math.max(1, Math.min(50, Gazetteer.distanceKm(a[0], a[1], b[0], b[1]) / 10));
            for (int s = 1; s <= steps; s++) {
                path.add(new double[]{a[0] + (b[0] - a[0]) * s / steps, a[1] + (b[1] - a[1]) * s / steps});
            }
        }
        for (double[] p : path) {
            minLat = Math.min(minLat, p[0]);
            maxLat = Math.max(maxLat, p[0]);
            minLng = Math.min(minLng, p[1]);
            maxLng = Math.max(maxLng, p[1]);
        }
        // waypoint_order always lists the waypoints in the order they were sent. An
        // "optimize:true" entry in waypoints is not read, so the waypoints are never reordered as
        // Google can do.
        int[] order = new int[stops.size() - 2];
        for (int i = 0; i < order.length; i++) {
            order[i] = i;
        }
        Map<String, Object> route = Http.obj(
                "bounds", Http.obj("northeast", Http.obj("lat", maxLat, "lng", maxLng),
                        "southwest", Http.obj("lat", minLat, "lng", minLng)),
                "copyrights", "Картографические данные: стенд",
                "overview_polyline", Http.obj("points", encodePolyline(path)),
                "summary", "",
                "waypoint_order", order);
        return Http.obj("routes", Collections.singletonList(route), "status", "OK");
    }

    /** "55.75,37.61" to {lat, lng}; null if it is not a valid point. */
    private static double[] parsePoint(String s) {
        String[] parts = s.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            double lat = Double.parseDouble(parts[0].trim());
            double lng = Double.parseDouble(parts[1].trim());
            return Math.abs(lat) <= 90 && Math.abs(lng) <= 180 ? new double[]{lat, lng} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Google's encoded polyline: deltas in 1e-5 degrees, zig-zag signed, 5-bit chunks + 63. */
    static String encodePolyline(List<double[]> path) {
        StringBuilder out = new StringBuilder();
        long prevLat = 0;
        long prevLng = 0;
        for (double[] p : path) {
            long lat = Math.round(p[0] * 1e5);
            long lng = Math.round(p[1] * 1e5);
            encodeValue(lat - prevLat, out);
            encodeValue(lng - prevLng, out);
            prevLat = lat;
            prevLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(long v, StringBuilder out) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }
}
