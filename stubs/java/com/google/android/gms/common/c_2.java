// Stand-in for Play services' GooglePlayServicesClient.ConnectionCallbacks (scrambled name
// com.google.android.gms.common.c_2): a(Bundle) = onConnected, a() = onDisconnected.
package com.google.android.gms.common;

import android.os.Bundle;

public interface c_2 {

    void a(Bundle connectionHint);

    void a();
}
