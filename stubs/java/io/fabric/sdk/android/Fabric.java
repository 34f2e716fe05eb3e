// Stand-in for Fabric (io.fabric.sdk.android.Fabric): static with(Context, kits...). Starts nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
