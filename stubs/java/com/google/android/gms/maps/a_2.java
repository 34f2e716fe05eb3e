// Stand-in for Maps v2's CameraUpdate under its scrambled name maps.a_2: holds the camera position or
// the bounds to fit, whichever it was made from; the map only records it.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public class a_2 {

    public final CameraPosition position;
    public final LatLngBounds bounds;

    a_2(CameraPosition position, LatLngBounds bounds) {
        this.position = position;
        this.bounds = bounds;
    }
}
