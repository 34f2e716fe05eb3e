// Stand-in for Maps v2's LatLngBounds: southwest/northeast corners, b() = getCenter; nested Builder
// (subtype of the scrambled builder g) adds the real-named include(LatLng).
package com.google.android.gms.maps.model;

public final class LatLngBounds {

    public static final class Builder extends g {

        public Builder include(LatLng point) {
            a(point);
            return this;
        }
    }

    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public LatLng b() {
        return new LatLng((southwest.a + northeast.a) / 2, (southwest.b + northeast.b) / 2);
    }
}
