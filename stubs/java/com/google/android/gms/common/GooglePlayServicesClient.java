// Stand-in for Play services' GooglePlayServicesClient, only for its nested listener interfaces
// ConnectionCallbacks (onConnected, onDisconnected) and OnConnectionFailedListener
// (onConnectionFailed).
package com.google.android.gms.common;

import android.os.Bundle;

public interface GooglePlayServicesClient {

    interface ConnectionCallbacks {

        void onConnected(Bundle connectionHint);

        void onDisconnected();
    }

    interface OnConnectionFailedListener {

        void onConnectionFailed(ConnectionResult connectionResult);
    }
}
