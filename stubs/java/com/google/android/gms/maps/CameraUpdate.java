// Stand-in for Maps v2's CameraUpdate under its real name; a subtype of the scrambled a_2 so that
// both reach the map's a(a_2) (animate/moveCamera).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate extends a_2 {

    CameraUpdate(CameraPosition position, LatLngBounds bounds) {
        super(position, bounds);
    }
}
