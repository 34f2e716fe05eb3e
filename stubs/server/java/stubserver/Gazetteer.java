// Part of the stand-in server (stubs/server): the place list behind the stand-in for Google
// geocoding, place autocomplete and place details.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Places from gazetteer.tsv, with names in Russian as the app compares them (country "Россия"). */
final class Gazetteer {

    static final class Place {
        final String id;
        final String name;
        final String region;
        final String country;
        final String countryCode;
        final double lat;
        final double lng;
        final double radiusKm;

        Place(String[] row) {
            id = row[0];
            name = row[1];
            region = row[2];
            country = row[3];
            countryCode = row[4];
            lat = Double.parseDouble(row[5]);
            lng = Double.parseDouble(row[6]);
            radiusKm = Double.parseDouble(row[7]);
        }

        /** "Казань, Республика Татарстан, Россия"; the region is left out when it repeats the name. */
        String formattedAddress() {
            return name + (region.equals(name) ? "" : ", " + region) + ", " + country;
        }

        String reference() {
            return "stub-place-" + id;
        }
    }

    private static List<Place> places;

    private Gazetteer() {
    }

    static synchronized List<Place> places() {
        if (places == null) {
            places = new ArrayList<>();
            for (String[] row : Http.dataRows("gazetteer.tsv")) {
                places.add(new Place(row));
            }
        }
        return places;
    }

    static Place nearest(double lat, double lng) {
        Place best = null;
        for (Place p : places()) {
            if (best == null || distanceKm(lat, lng, p.lat, p.lng) < distanceKm(lat, lng, best.lat, best.lng)) {
                best = p;
            }
        }
        return best;
    }

    static Place byReference(String reference) {
        for (Place p : places()) {
            if (p.reference().equals(reference)) {
                return p;
            }
        }
        return null;
    }

    /** Places whose locality or country starts with the text, or a word of whose locality does. */
    static List<Place> search(String text) {
        String t = text.trim().toLowerCase(Locale.ROOT).replace('ё', 'е');
        List<Place> found = new ArrayList<>();
        if (t.isEmpty()) {
            return found;
        }
        for (Place p : places()) {
            String name = p.name.toLowerCase(Locale.ROOT);
            if (name.startsWith(t) || name.contains("-" + t) || name.contains(" " + t)
                    || p.country.toLowerCase(Locale.ROOT).startsWith(t)) {
                found.add(p);
            }
        }
        return found;
    }

    /** Great-circle distance. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
