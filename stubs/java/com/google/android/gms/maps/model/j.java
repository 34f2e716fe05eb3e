// Stand-in for Maps v2's Marker under its scrambled name model.j: a() = getId (the code keys maps by
// it); keeps the options it was added with.
package com.google.android.gms.maps.model;

public final class j {

    private final String id;
    public final MarkerOptions options;

    public j(String id, MarkerOptions options) {
        this.id = id;
        this.options = options;
    }

    public String a() {
        return id;
    }
}
