// Stand-in for Crashlytics' Crashlytics.Builder (scrambled name com.b.a.b_2): a(h) = core(CrashlyticsCore),
// a() = build; the built kit is only handed to c.a.a.a.f (Fabric.with), which ignores it.
package com.b.a;

import com.b.a.c.h;

public class b_2 {

    public b_2 a(h core) {
        return this;
    }

    public Object a() {
        return this;
    }
}
