// Stand-in for Maps v2's GoogleMap, with its nested InfoWindowAdapter (getInfoWindow,
// getInfoContents), OnInfoWindowClickListener and OnMapLongClickListener. Draws nothing: keeps the
// added markers and polylines, the last camera update and the listeners in public fields for the
// code and tests to read. a(boolean)/b(boolean) are two map switches (the my-location layer and
// another; which is which is not known; ignored), a(CameraUpdate) moves or animates the camera
// (which of the two is not known; only recorded), getUiSettings, clear, addMarker, addPolyline,
// setInfoWindowAdapter, setOnInfoWindowClickListener, setOnMapLongClickListener.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface InfoWindowAdapter {

        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {

        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapLongClickListener {

        void onMapLongClick(LatLng point);
    }

    public final List<Marker> markers = new ArrayList<Marker>();
    public final List<PolylineOptions> polylines = new ArrayList<PolylineOptions>();
    public CameraUpdate lastCameraUpdate;
    public InfoWindowAdapter infoWindowAdapter;
    public OnInfoWindowClickListener infoWindowClickListener;
    public OnMapLongClickListener longClickListener;

    private final UiSettings uiSettings = new UiSettings();
    private int nextMarkerId;

    public void a(boolean enabled) {
    }

    public void b(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + nextMarkerId++, options);
        markers.add(marker);
        return marker;
    }

    public void a(CameraUpdate update) {
        lastCameraUpdate = update;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListener = listener;
    }

    /** Returns the kept options (no Polyline type is needed by the callers). */
    public Object addPolyline(PolylineOptions options) {
        polylines.add(options);
        return options;
    }
}
