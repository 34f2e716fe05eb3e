// Stand-in for Maps v2's MarkerOptions: position(LatLng), icon(BitmapDescriptor), title(String),
// snippet(String).
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    /**
     * Public fields stand in for the getters of Maps v2, such as getPosition and getTitle.
     */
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

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }
}
