// Stand-in for Fabric (io.fabric.sdk.android.Fabric, scrambled name c.a.a.a.f): static a(Context, kits...)
// = Fabric.with. Starts nothing.
package c.a.a.a;

import android.content.Context;

public class f {

    public static void a(Context context, Object... kits) {
    }
}
