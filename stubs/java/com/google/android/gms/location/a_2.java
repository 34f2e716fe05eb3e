// Stand-in for Play services' LocationClient (scrambled name com.google.android.gms.location.a_2),
// used by LocationHelper: b() = connect, posts onConnected (c_2.a(Bundle)) on the main looper;
// c() = disconnect; a() = getLastLocation, answered from LocationManager.getLastKnownLocation
// (GPS, then network, then passive provider).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.c_2;
import com.google.android.gms.common.d;

public class a_2 {

    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    private final Context context;
    private final c_2 callbacks;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable onConnected = new Runnable() {
        @Override
        public void run() {
            callbacks.a(null);
        }
    };

    public a_2(Context context, c_2 callbacks, d failedListener) {
        this.context = context;
        this.callbacks = callbacks;
    }

    public Location a() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : PROVIDERS) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                return location;
            }
        }
        return null;
    }

    public void b() {
        handler.post(onConnected);
    }

    public void c() {
        handler.removeCallbacks(onConnected);
    }
}
