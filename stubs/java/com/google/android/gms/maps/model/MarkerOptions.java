// Stand-in for Maps v2's MarkerOptions: position(LatLng) and its scrambled twin a(LatLng),
// icon(BitmapDescriptor) and its twin a(BitmapDescriptor), a(String) = title, b(String) = snippet.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    public LatLng position;
    public String title;
    public String snippet;
    public BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions a(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions b(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions a(LatLng position) {
        return position(position);
    }

    public MarkerOptions a(BitmapDescriptor icon) {
        return icon(icon);
    }
}
