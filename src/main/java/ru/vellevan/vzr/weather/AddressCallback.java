/*
 * Receives the result of address resolution, stores its city as the presenter's place name and
 * asks the presenter to show it.
 */
package ru.vellevan.vzr.weather;

import ru.vellevan.vzr.models.google.places.details.VZRAddress;

class AddressCallback implements ru.vellevan.vzr.util.AddressCallback {

    final WeatherPresenter presenter;

    AddressCallback( WeatherPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAddressResolved(VZRAddress address) {

        // A null address clears the place name, so showAddress displays nothing.
        presenter.placeName = address == null ? null : address.getCity();

        presenter.showAddress();
    }
}
