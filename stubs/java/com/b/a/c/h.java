// Stand-in for Crashlytics' CrashlyticsCore (scrambled name com.b.a.c.h), built by s; keeps only its
// disabled flag. Reports nothing.
package com.b.a.c;

public class h {

    final boolean disabled;

    h(boolean disabled) {
        this.disabled = disabled;
    }
}
