// Stand-in for Maps v2's GoogleMap under its real name; a subtype of the scrambled c_2 (the code
// assigns SupportMapFragment.b() to both). Adds the real-named addMarker and addPolyline; draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.Marker;

public class GoogleMap extends c_2 {

    public Marker addMarker(MarkerOptions options) {
        return a(options);
    }

    /** Returns the kept options (no Polyline type is needed by the callers). */
    public Object addPolyline(PolylineOptions options) {
        polylines.add(options);
        return options;
    }
}
