/*
 * Resolves a location to an address and returns it through a callback. It checks an in-memory
 * cache first and otherwise starts ReverseGeocodeTask, which calls resolveRemotely when it finds
 * nothing. The remote response and error listeners then cache results in the shared cache field
 * and report through deliver.
 */
package ru.vellevan.vzr.util;

import android.content.Context;
import android.location.Location;

import ru.vellevan.vzr.models.google.places.details.VZRAddress;
import ru.vellevan.vzr.net.ApiClient;

public class AddressResolver {

    private static final String TAG = AddressResolver.class.getSimpleName();
    private Context context;
    android.support.v4.util.LruCache<Location, VZRAddress> cache;

    public AddressResolver(Context context) {
        this.context = context;
        initCache();
    }

    private void initCache() {
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

        // Capacity is one sixteenth of the maximum heap counted in kilobytes; a 256 MB heap gives
        // 262144 / 16 = 16384.
        final int cacheSize = maxMemory / 16;
        cache = new android.support.v4.util.LruCache<>(cacheSize);
    }

    /**
     * Resolves address by location
     */
    public void resolve(Location location, AddressCallback callback) {
        VZRAddress address = cache.get(location);
        if (address == null) {
            new ReverseGeocodeTask(this, callback).execute(location);
        } else {
            deliver(address, callback);
        }
    }

    /**
     * Resolves address by location remotely
     */
    final synchronized void resolveRemotely(Location location, AddressCallback callback) {
        new ApiClient(context)
                .requestGoogleGeocode(location,
                        new AddressResponseListener(this, location, callback),
                        new AddressErrorListener(this, callback));
    }

    void deliver(VZRAddress address, AddressCallback callback) {
        // A null callback is allowed and simply drops the result.
        if (callback != null) callback.onAddressResolved(address);
    }
}
