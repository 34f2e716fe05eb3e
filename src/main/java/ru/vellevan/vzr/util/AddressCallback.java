/*
 * Receives a resolved address, or null when resolution produced none.
 */
package ru.vellevan.vzr.util;

import ru.vellevan.vzr.models.google.places.details.VZRAddress;

public interface AddressCallback {
    public void onAddressResolved(VZRAddress address);
}
