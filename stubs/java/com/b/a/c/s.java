// Stand-in for Crashlytics' CrashlyticsCore.Builder (scrambled name com.b.a.c.s): a(boolean) = disabled
// (ignored), a() = build.
package com.b.a.c;

public class s {

    public s a(boolean disabled) {
        return this;
    }

    public h a() {
        return new h();
    }
}
