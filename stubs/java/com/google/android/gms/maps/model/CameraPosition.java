// Stand-in for Maps v2's CameraPosition (target, zoom, tilt, bearing); nested Builder (subtype of the
// scrambled builder c_2) adds the real-named target(LatLng).
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public static final class Builder extends c_2 {

        public Builder target(LatLng target) {
            a(target);
            return this;
        }
    }

    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
