// Stand-in for Crashlytics' Crashlytics.Builder: core(CrashlyticsCore), build(); the built kit is only
// handed to Fabric.with, which ignores it.
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

public class Crashlytics {

    public static class Builder {

        public Builder core(CrashlyticsCore core) {
            return this;
        }

        public Object build() {
            return this;
        }
    }
}
