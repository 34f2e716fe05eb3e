// Stand-in for Maps v2's GoogleMap.OnMapLongClickListener under its scrambled name maps.i.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public interface i {

    void a(LatLng point);
}
