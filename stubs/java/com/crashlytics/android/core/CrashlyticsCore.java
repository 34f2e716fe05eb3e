// Stand-in for Crashlytics' CrashlyticsCore and its Builder: disabled(boolean) (ignored), build().
// Reports nothing.
package com.crashlytics.android.core;

public class CrashlyticsCore {

    CrashlyticsCore() {
    }

    public static class Builder {

        public Builder disabled(boolean disabled) {
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}
