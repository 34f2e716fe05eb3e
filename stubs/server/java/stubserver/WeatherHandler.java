// Part of the stand-in server (stubs/server): stands in for OpenWeatherMap (current weather,
// 5-day daily and 3-hourly forecasts in its JSON form, and the condition icon images).
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Under /weather/ (the app appends its command strings to this base):
 * <ul>
 * <li>weather?lat=..&amp;lon=..&amp;units=metric&amp;lang=ru&amp;APPID=K: current weather;</li>
 * <li>forecast/daily?lat=..&amp;lon=..&amp;cnt=N&amp;...: N days (default 7) from the local today, dt at local noon;</li>
 * <li>forecast?lat=..&amp;lon=..&amp;...: 40 steps of 3 hours from the next 3-hour mark;</li>
 * <li>any path ending in &lt;icon&gt;.png (e.g. img/w/10d.png): a generated 50x50 PNG of the icon.</li>
 * </ul>
 * Everything is computed from the place and the time: a yearly and daily temperature curve by
 * latitude and solar time, plus a per-day and per-3-hours hash of the place for the sky, so the
 * same place and time always get the same weather and the three answers agree.
 */
class WeatherHandler extends Http.Handler {

    private static final Pattern ICON = Pattern.compile("(\\d\\d)([dn])\\.png$");
    private static final Map<String, byte[]> ICONS = new ConcurrentHashMap<>();

    private final Map<Integer, String[]> codes = new HashMap<>();

    WeatherHandler() {
        for (String[] row : Http.dataRows("weather-codes.tsv")) {
            codes.put(Integer.parseInt(row[0]), row);
        }
    }

    @Override
    void serve(HttpExchange ex) throws IOException {
        String sub = Http.subPath(ex);
        Matcher icon = ICON.matcher(sub);
        if (icon.find()) {
            byte[] png = icon(icon.group(1), icon.group(2).equals("n"));
            if (png == null) {
                Http.text(ex, 404, "text/plain", "no such icon");
            } else {
                Http.send(ex, 200, "image/png", png);
            }
            return;
        }
        Map<String, String> q = Http.query(ex);
        // Any non-empty APPID is accepted in this stub, unlike OpenWeatherMap, which answers 401
        // for a key it does not recognise as well as for a missing one.
        if (q.getOrDefault("APPID", q.getOrDefault("appid", "")).isEmpty()) {
            Http.json(ex, 401, Http.obj("cod", 401, "message", "Invalid API key. Please see http://openweathermap.org/faq#error401 for more info."));
            return;
        }
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(q.get("lat"));
            lon = Double.parseDouble(q.get("lon"));
        } catch (NullPointerException | NumberFormatException e) {
            Http.json(ex, 400, Http.obj("cod", "400", "message", "wrong latitude"));
            return;
        }
        Place place = new Place(lat, lon, q.getOrDefault("units", ""));
        long now = Instant.now().getEpochSecond();
        if (sub.startsWith("forecast/daily")) {
            int cnt = q.containsKey("cnt") ? Math.max(1, Math.min(16, Integer.parseInt(q.get("cnt")))) : 7;
            Http.json(ex, 200, daily(place, now, cnt));
        } else if (sub.startsWith("forecast")) {
            Http.json(ex, 200, hourly(place, now));
        } else if (sub.startsWith("weather")) {
            Http.json(ex, 200, current(place, now));
        } else {
            Http.json(ex, 404, Http.obj("cod", "404", "message", "Internal error"));
        }
    }

    /** One place of the request with its weather functions. */
    private final class Place {
        final double lat;
        final double lon;
        final String units;
        final long offset;
        final int cellLat;
        final int cellLon;

        Place(double lat, double lon, String units) {
            this.lat = lat;
            this.lon = lon;
            this.units = units;
            offset = Math.round(lon / 15 * 3600);
            cellLat = (int) Math.round(lat * 2);
            cellLon = (int) Math.round(lon * 2);
        }

        /** Local (solar) day number of an instant. */
        long localDay(long t) {
            return Math.floorDiv(t + offset, 86400);
        }

        /** Instant of a local hour of a local day. */
        long at(long day, int hour) {
            return day * 86400 + hour * 3600L - offset;
        }

        /** Temperature in Celsius at an instant. */
        double celsius(long t) {
            double days = (t + offset) / 86400.0;
            double dayOfYear = ((t / 86400.0) % 365.25 + 365.25) % 365.25;
            double mean = 28 - 0.4 * Math.abs(lat);
            double season = -Math.cos(2 * Math.PI * (dayOfYear - 15) / 365.25) * 0.25 * Math.abs(lat) * Math.signum(lat);
            double hour = ((days % 1) + 1) % 1 * 24;
            double diurnal = 4 * Math.cos(2 * Math.PI * (hour - 15) / 24);
            // a per-day swing of +-3 degrees, blended between neighbouring days
            double d = days - 0.5;
            long d0 = (long) Math.floor(d);
            double f = d - d0;
            double swing = 6 * ((1 - f) * unit(d0, 0) + f * unit(d0 + 1, 0) - 0.5);
            return mean + season + diurnal + swing;
        }

        double temp(long t) {
            double c = celsius(t);
            double v = units.equals("metric") ? c : units.equals("imperial") ? c * 9 / 5 + 32 : c + 273.15;
            return Math.round(v * 100) / 100.0;
        }

        /** Condition code of the 3-hour slot holding the instant. */
        int code(long t) {
            long slot = Math.floorDiv(t, 10800);
            double x = 0.8 * unit(localDay(t), 1) + 0.2 * unit(slot, 2);
            double c = celsius(t);
            double localHour = localHour(t);
            if (x < 0.30) {
                return 800;
            } else if (x < 0.40) {
                return 801;
            } else if (x < 0.50) {
                return 802;
            } else if (x < 0.58) {
                return 803;
            } else if (x < 0.66) {
                return localHour < 9 && localHour >= 3 ? 701 : 804;
            } else if (x < 0.72) {
                return c < 0 ? 600 : 300;
            } else if (x < 0.82) {
                return c < 0 ? 600 : 500;
            } else if (x < 0.92) {
                return c < 0 ? 601 : 501;
            }
            return c < 0 ? 602 : c > 15 ? 211 : 502;
        }

        /** Local (solar) hour of an instant, 0..24. */
        double localHour(long t) {
            return Math.floorMod(t + offset, 86400) / 3600.0;
        }

        /**
         * Day and night split at fixed solar hours 6 and 20 for every latitude and season in this
         * stub, unlike OpenWeatherMap, whose day and night icons and pod follow the real sunrise
         * and sunset.
         */
        boolean daytime(long t) {
            double localHour = localHour(t);
            return localHour >= 6 && localHour < 20;
        }

        Map<String, Object> weather(long t, boolean forceDay) {
            String[] row = codes.get(code(t));
            String icon = row[2] + (forceDay || daytime(t) ? "d" : "n");
            // The lang parameter is never read here, so description is the same weather-codes.tsv
            // text for every language, unlike OpenWeatherMap, which translates it according to
            // lang.
            return Http.obj("id", Integer.parseInt(row[0]), "main", row[1], "description", row[3], "icon", icon);
        }

        int clouds(long t) {
            int code = code(t);
            return code == 800 ? 0 : code == 801 ? 20 : code == 802 ? 40 : code == 803 ? 75 : 90;
        }

        double pressure(long t) {
            return Math.round(1000 + 30 * unit(localDay(t), 3));
        }

        int humidity(long t) {
            return 40 + clouds(t) / 2;
        }

        /**
         * Wind speed ignores units in this stub, unlike OpenWeatherMap, which gives miles per hour
         * for imperial and metres per second otherwise.
         */
        double wind(long t) {
            return Math.round(10 * (1 + 7 * unit(Math.floorDiv(t, 10800), 4))) / 10.0;
        }

        double deg(long t) {
            return Math.round(360 * unit(localDay(t), 5));
        }

        /** The day's lowest and highest temperature over its hours and, on the day that holds it, now. */
        double[] minMax(long day, long now) {
            double min = Double.MAX_VALUE;
            double max = -Double.MAX_VALUE;
            for (int h = 0; h < 24; h++) {
                double v = temp(at(day, h));
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
            if (localDay(now) == day) {
                min = Math.min(min, temp(now));
                max = Math.max(max, temp(now));
            }
            return new double[]{min, max};
        }

        /** 0..1, the same for the same place cell, number and purpose. */
        double unit(long n, int purpose) {
            long h = cellLat * 0x9E3779B97F4A7C15L + cellLon * 0xC2B2AE3D27D4EB4FL + n * 0x165667B19E3779F9L + purpose;
            h ^= h >>> 33;
            h *= 0xff51afd7ed558ccdL;
            h ^= h >>> 33;
            h *= 0xc4ceb9fe1a85ec53L;
            h ^= h >>> 33;
            return (h >>> 11) / (double) (1L << 53);
        }

        Map<String, Object> city() {
            Gazetteer.Place p = Gazetteer.nearest(lat, lon);
            boolean near = Gazetteer.distanceKm(lat, lon, p.lat, p.lng) <= p.radiusKm;
            return Http.obj("id", near ? Long.parseLong(p.id) : 0, "name", near ? p.name : "",
                    "coord", Http.obj("lon", lon, "lat", lat), "country", near ? p.countryCode : "", "population", 0);
        }
    }

    private Map<String, Object> current(Place p, long now) {
        Map<String, Object> city = p.city();
        double[] mm = p.minMax(p.localDay(now), now);
        // Sunrise and sunset are always solar 06:00 and 20:00 of the local day here, unlike
        // OpenWeatherMap, which reports the actual times for the date and place.
        return Http.obj(
                "coord", Http.obj("lon", p.lon, "lat", p.lat),
                "weather", Collections.singletonList(p.weather(now, false)),
                "base", "stations",
                "main", Http.obj("temp", p.temp(now), "pressure", p.pressure(now), "humidity", p.humidity(now),
                        "temp_min", mm[0], "temp_max", mm[1]),
                "wind", Http.obj("speed", p.wind(now), "deg", p.deg(now)),
                "clouds", Http.obj("all", p.clouds(now)),
                "dt", now,
                "sys", Http.obj("message", 0.0, "country", city.get("country"),
                        "sunrise", p.at(p.localDay(now), 6), "sunset", p.at(p.localDay(now), 20)),
                "id", city.get("id"),
                "name", city.get("name"),
                "cod", 200);
    }

    private Map<String, Object> daily(Place p, long now, int cnt) {
        List<Object> list = new ArrayList<>();
        long today = p.localDay(now);
        for (long day = today; day < today + cnt; day++) {
            long noon = p.at(day, 12);
            double[] mm = p.minMax(day, now);
            list.add(Http.obj(
                    "dt", noon,
                    "temp", Http.obj("day", p.temp(p.at(day, 13)), "min", mm[0], "max", mm[1],
                            "night", p.temp(p.at(day, 0)), "eve", p.temp(p.at(day, 18)), "morn", p.temp(p.at(day, 9))),
                    "pressure", p.pressure(noon),
                    "humidity", p.humidity(noon),
                    "weather", Collections.singletonList(p.weather(noon, true)),
                    "speed", p.wind(noon),
                    "deg", p.deg(noon),
                    "clouds", p.clouds(noon)));
        }
        return Http.obj("city", p.city(), "cod", "200", "message", 0.0, "cnt", list.size(), "list", list);
    }

    private Map<String, Object> hourly(Place p, long now) {
        DateTimeFormatter fmt = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
        List<Object> list = new ArrayList<>();
        long first = (Math.floorDiv(now, 10800) + 1) * 10800;
        for (int i = 0; i < 40; i++) {
            long t = first + i * 10800L;
            double v = p.temp(t);
            list.add(Http.obj(
                    "dt", t,
                    "main", Http.obj("temp", v, "temp_min", v, "temp_max", v, "pressure", p.pressure(t), "humidity", p.humidity(t)),
                    "weather", Collections.singletonList(p.weather(t, false)),
                    "clouds", Http.obj("all", p.clouds(t)),
                    "wind", Http.obj("speed", p.wind(t), "deg", p.deg(t)),
                    "sys", Http.obj("pod", p.daytime(t) ? "d" : "n"),
                    "dt_txt", fmt.format(Instant.ofEpochSecond(t))));
        }
        return Http.obj("city", p.city(), "cod", "200", "message", 0.0, "cnt", list.size(), "list", list);
    }

    /** A 50x50 PNG drawn for the icon family (01 sun .. 50 mist), a moon instead of the sun at night. */
    private byte[] icon(String family, boolean night) throws IOException {
        boolean known = false;
        for (String[] row : codes.values()) {
            known |= row[2].equals(family);
        }
        if (!known) {
            return null;
        }
        String key = family + (night ? "n" : "d");
        byte[] cached = ICONS.get(key);
        if (cached != null) {
            return cached;
        }
        BufferedImage img = new BufferedImage(50, 50, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        int f = Integer.parseInt(family);
        Color light = night ? new Color(0xD8D8E0) : new Color(0xFFC83C);
        if (f == 1 || f == 2 || f == 10) {
            g.setColor(light);
            g.fillOval(f == 1 ? 13 : 6, f == 1 ? 13 : 6, 24, 24);
        }
        if (f >= 2 && f != 50) {
            g.setColor(f >= 4 && f != 10 ? new Color(0x8A8F98) : new Color(0xE6E8EC));
            g.fillOval(12, 18, 20, 16);
            g.fillOval(22, 14, 20, 20);
            g.fillRoundRect(10, 24, 34, 12, 12, 12);
        }
        g.setStroke(new BasicStroke(2));
        if (f == 9 || f == 10) {
            g.setColor(new Color(0x3C8CE6));
            for (int x = 16; x <= 36; x += 7) {
                g.drawLine(x, 39, x - 3, 46);
            }
        } else if (f == 11) {
            g.setColor(new Color(0xFFC83C));
            g.fillPolygon(new int[]{26, 20, 25, 22, 31, 26}, new int[]{34, 42, 42, 49, 39, 39}, 6);
        } else if (f == 13) {
            g.setColor(new Color(0x9CC8F0));
            for (int x = 15; x <= 37; x += 7) {
                g.fillOval(x, 40, 5, 5);
            }
        } else if (f == 50) {
            g.setColor(new Color(0xA0A4AA));
            for (int y = 16; y <= 36; y += 7) {
                g.drawLine(10, y, 40, y);
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        ICONS.put(key, out.toByteArray());
        return out.toByteArray();
    }
}
