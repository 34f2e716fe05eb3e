/*
 * Builds an address from the first place in a geocode response and picks a city and country from
 * its components. It caches the address under the requested location and then delivers it. A
 * missing or empty response delivers null and caches nothing.
 */
package ru.vellevan.vzr.util;

import android.location.Location;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import ru.vellevan.vzr.models.google.places.details.VZRAddress;
import ru.vellevan.vzr.models.response.google.GoogleCitiesResponse;

class AddressResponseListener implements Response.Listener<GoogleCitiesResponse> {
    final AddressResolver resolver;
    final Location location;
    final AddressCallback callback;

    AddressResponseListener(AddressResolver resolver, Location location, AddressCallback callback) {
        this.resolver = resolver;
        this.location = location;
        this.callback = callback;
    }

    @Override
    public void onResponse(GoogleCitiesResponse response) {
        if (response == null || response.places == null || response.places.isEmpty()) {

            resolver.deliver(null, callback);
        } else {
            VZRAddress address = new VZRAddress();
            StringBuilder addressBuilder = new StringBuilder();
            Map<String, String> addressMap = new HashMap<String, String>();
            // Only the first place is read; any later places in the response are ignored.
            GoogleCitiesResponse.GooglePlace place = response.places.get(0);
            for (int i = 0; i < place.address_components.length; i++) {
                GoogleCitiesResponse.GoogleAddressComponents addr = place.address_components[i];
                for (int j = 0; j < addr.types.length; j++) {
                    String type = addr.types[j];
                    // Components are stored under each type they carry except "political", and a
                    // later component with the same type overwrites an earlier one; a component
                    // typed locality and political is stored only under locality.
                    if (!type.equals("political"))
                        addressMap.put(type, addr.long_name);
                    if (type.equals("country")) {
                        address.setCountry(addr.long_name);
                    }
                }
            }

            // The city comes from the most specific area present: locality first, then
            // administrative levels 5 down to 2; level 1 is never consulted.
            if (addressMap.containsKey("locality")) {
                address.setCity(addressMap.get("locality"));
            } else if (addressMap.containsKey("administrative_area_level_5")) {
                address.setCity(addressMap.get("administrative_area_level_5"));
            } else if (addressMap.containsKey("administrative_area_level_4")) {
                address.setCity(addressMap.get("administrative_area_level_4"));
            } else if (addressMap.containsKey("administrative_area_level_3")) {
                address.setCity(addressMap.get("administrative_area_level_3"));
            } else if (addressMap.containsKey("administrative_area_level_2")) {
                address.setCity(addressMap.get("administrative_area_level_2"));
            }
            // When none of those keys exist, the formatted address is used as the city; a missing
            // country becomes an empty string, so country is never null afterwards.
            address.setCity(address.getCity() != null ? address.getCity() : place.formatted_address);
            address.setCountry(address.getCountry() != null ? address.getCountry() : "");

            resolver.cache.put(location, address);
            resolver.deliver(address, callback);
        }
    }
}
