/*
 * Decodes an encoded polyline string into map points. Each latitude and longitude is a
 * variable-length signed delta, added to the previous point's value and divided by 100000.
 */
package ru.vellevan.vzr.util;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolylineDecoder {

    public static List<LatLng> decode(final String encodedPath) {
        int len = encodedPath.length();

        final List<LatLng> path = new ArrayList<LatLng>();
        int index = 0;
        int lat = 0;
        int lng = 0;

        // Text that ends partway through a value makes charAt throw
        // StringIndexOutOfBoundsException.
        while (index < len) {
            int result = 0;
            int shift = 0;
            int b;
            do {
                b = encodedPath.charAt(index++) - 63;
                // Each character minus 63 carries 5 value bits, lowest chunk first; a value of
                // 0x20 or more means another chunk follows.
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            // The low bit holds the sign: "A" gives b = 2 and result 2, which is even, so dlat =
            // 1, adding 0.00001 degrees.
            int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lat += dlat;

            shift = 0;
            result = 0;
            do {
                b = encodedPath.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lng += dlng;

            LatLng p = new LatLng((((double) lat / 1E5)),
                    (((double) lng / 1E5)));
            path.add(p);
        }

        return path;
    }
}
