// Stand-in for Maps v2's CameraPosition.Builder under its scrambled name model.c_2: a(LatLng) = target,
// a(float) = zoom, b(float) = tilt, a() = build.
package com.google.android.gms.maps.model;

public class c_2 {

    private LatLng target;
    private float zoom;
    private float tilt;

    public c_2 a(LatLng target) {
        this.target = target;
        return this;
    }

    public c_2 a(float zoom) {
        this.zoom = zoom;
        return this;
    }

    public c_2 b(float tilt) {
        this.tilt = tilt;
        return this;
    }

    public CameraPosition a() {
        return new CameraPosition(target, zoom, tilt, 0f);
    }
}
