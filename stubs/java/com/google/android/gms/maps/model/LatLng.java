// Stand-in for Maps v2's LatLng: a latitude/longitude pair, read through the scrambled fields
// a (latitude) and b (longitude).
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double a;
    public final double b;

    public LatLng(double latitude, double longitude) {
        this.a = latitude;
        this.b = longitude;
    }
}
