// Stand-in for Maps v2's LatLngBounds.Builder under its scrambled name model.g: a(LatLng) = include,
// a() = build (smallest box holding every included point; no date-line wrapping).
package com.google.android.gms.maps.model;

public class g {

    private double south = Double.POSITIVE_INFINITY;
    private double north = Double.NEGATIVE_INFINITY;
    private double west = Double.POSITIVE_INFINITY;
    private double east = Double.NEGATIVE_INFINITY;

    public g a(LatLng point) {
        south = Math.min(south, point.a);
        north = Math.max(north, point.a);
        west = Math.min(west, point.b);
        east = Math.max(east, point.b);
        return this;
    }

    public LatLngBounds a() {
        return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
    }
}
