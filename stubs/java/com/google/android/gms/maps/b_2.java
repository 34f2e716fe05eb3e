// Stand-in for Maps v2's CameraUpdateFactory under its scrambled name maps.b_2:
// a(CameraPosition) = newCameraPosition, a(LatLngBounds,int,int,int) = newLatLngBounds.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class b_2 {

    public static a_2 a(CameraPosition position) {
        return CameraUpdateFactory.newCameraPosition(position);
    }

    public static a_2 a(LatLngBounds bounds, int width, int height, int padding) {
        return CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
    }
}
