// Stand-in for Maps v2's UiSettings: three on/off switches (zoom controls, my-location button,
// compass or the like), set through the scrambled a/b/c(boolean); ignored.
package com.google.android.gms.maps;

public final class UiSettings {

    public void a(boolean enabled) {
    }

    public void b(boolean enabled) {
    }

    public void c(boolean enabled) {
    }
}
