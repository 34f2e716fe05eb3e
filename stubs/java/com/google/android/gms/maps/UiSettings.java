// Stand-in for Maps v2's UiSettings: three on/off switches (zoom controls, my-location button,
// compass or the like), set through the scrambled a/b/c(boolean) and kept in fields a, b, c.
package com.google.android.gms.maps;

public final class UiSettings {

    public boolean a = true;
    public boolean b = true;
    public boolean c = true;

    public void a(boolean enabled) {
        a = enabled;
    }

    public void b(boolean enabled) {
        b = enabled;
    }

    public void c(boolean enabled) {
        c = enabled;
    }
}
