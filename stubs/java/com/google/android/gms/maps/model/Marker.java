// Stand-in for Maps v2's Marker: getId (the code keys maps by it); keeps the options it was added with.
package com.google.android.gms.maps.model;

public final class Marker {

    private final String id;
    public final MarkerOptions options;

    public Marker(String id, MarkerOptions options) {
        this.id = id;
        this.options = options;
    }

    public String getId() {
        return id;
    }
}
