// Stand-in for Maps v2's BitmapDescriptor: only remembers the drawable resource id it was made from.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
