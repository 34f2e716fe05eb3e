// Stand-in for Maps v2's GoogleMap.OnInfoWindowClickListener under its scrambled name maps.h.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;

public interface h {

    void a(Marker marker);
}
