// Stand-in for Maps v2's GoogleMap under its scrambled name maps.c_2. Draws nothing: keeps the added
// markers and polylines, the last camera update and the listeners in public fields for the code and
// tests to read. a(boolean)/b(boolean) are two map switches (my-location layer and another; ignored),
// c() = getUiSettings, b() = clear, a(MarkerOptions) = addMarker, a(a_2) = move/animate camera,
// a(g) = setInfoWindowAdapter, a(h) = setOnInfoWindowClickListener, a(i) = setOnMapLongClickListener.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class c_2 {

    public final List<Marker> markers = new ArrayList<Marker>();
    public final List<PolylineOptions> polylines = new ArrayList<PolylineOptions>();
    public a_2 lastCameraUpdate;
    public g infoWindowAdapter;
    public h infoWindowClickListener;
    public i longClickListener;

    private final UiSettings uiSettings = new UiSettings();
    private int nextMarkerId;

    public void a(boolean enabled) {
    }

    public void b(boolean enabled) {
    }

    public UiSettings c() {
        return uiSettings;
    }

    public void b() {
        markers.clear();
        polylines.clear();
    }

    public Marker a(MarkerOptions options) {
        Marker marker = new Marker("m" + nextMarkerId++, options);
        markers.add(marker);
        return marker;
    }

    public void a(a_2 update) {
        lastCameraUpdate = update;
    }

    public void a(g adapter) {
        infoWindowAdapter = adapter;
    }

    public void a(h listener) {
        infoWindowClickListener = listener;
    }

    public void a(i listener) {
        longClickListener = listener;
    }
}
