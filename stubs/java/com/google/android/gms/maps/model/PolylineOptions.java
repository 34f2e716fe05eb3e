// Stand-in for Maps v2's PolylineOptions: color(int), width(float), geodesic(boolean),
// addAll(Iterable<LatLng>).
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {

    public final List<LatLng> points = new ArrayList<LatLng>();
    /**
     * Color and width start at 0 here, where Maps v2 starts at black (0xff000000) and width 10.
     */
    public int color;
    public float width;
    public boolean geodesic;

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions geodesic(boolean geodesic) {
        this.geodesic = geodesic;
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }
}
