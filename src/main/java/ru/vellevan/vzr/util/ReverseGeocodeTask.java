/*
 * Background step of address resolution. doInBackground runs lookupAddress, and onPostExecute
 * passes its result to deliverResult. deliverResult caches and delivers a found address, or hands
 * a null one to the resolver's remote request.
 */
package ru.vellevan.vzr.util;

import android.location.Location;
import android.os.AsyncTask;

import ru.vellevan.vzr.models.google.places.details.VZRAddress;

class ReverseGeocodeTask extends AsyncTask<Location, Integer, VZRAddress> {

    private AddressCallback callback;
    private Location location;
    final AddressResolver resolver;

    public ReverseGeocodeTask(AddressResolver resolver, AddressCallback callback) {
        super();
        this.resolver = resolver;
        this.callback = callback;
    }

    protected VZRAddress lookupAddress(Location... data) {
        Location location = data[0];
        // Stored in a field because deliverResult runs later on the main thread and receives only
        // the address.
        this.location = location;
        VZRAddress address = null;

        return address;
    }

    protected void deliverResult(VZRAddress address) {
        if (address == null) {
            resolver.resolveRemotely(location, callback);
        } else {
            resolver.cache.put(location, address);
            resolver.deliver(address, callback);
        }
    }

    @Override
    protected VZRAddress doInBackground(Location... data) {
        return lookupAddress(data);
    }

    @Override
    protected void onPostExecute(VZRAddress param) {
        deliverResult(param);
    }
}
