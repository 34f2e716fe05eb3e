// Stand-in for Maps v2's GoogleMap.InfoWindowAdapter under its scrambled name maps.g:
// a(Marker) = getInfoWindow, b(Marker) = getInfoContents.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.Marker;

public interface g {

    View a(Marker marker);

    View b(Marker marker);
}
