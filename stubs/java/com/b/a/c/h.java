// Stand-in for Crashlytics' CrashlyticsCore (scrambled name com.b.a.c.h), built by s. Reports nothing.
package com.b.a.c;

public class h {

    h() {
    }
}
