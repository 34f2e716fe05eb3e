// Stand-in for Play services' GooglePlayServicesClient.OnConnectionFailedListener (scrambled name
// com.google.android.gms.common.d): a(ConnectionResult) = onConnectionFailed.
package com.google.android.gms.common;

public interface d {

    void a(a_2 connectionResult);
}
