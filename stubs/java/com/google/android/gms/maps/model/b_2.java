// Stand-in for Maps v2's BitmapDescriptorFactory under its scrambled name model.b_2: a(int) = fromResource.
package com.google.android.gms.maps.model;

public final class b_2 {

    public static BitmapDescriptor a(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
