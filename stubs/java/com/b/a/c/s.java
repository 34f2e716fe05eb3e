// Stand-in for Crashlytics' CrashlyticsCore.Builder (scrambled name com.b.a.c.s): a(boolean) = disabled,
// a() = build.
package com.b.a.c;

public class s {

    private boolean disabled;

    public s a(boolean disabled) {
        this.disabled = disabled;
        return this;
    }

    public h a() {
        return new h(disabled);
    }
}
