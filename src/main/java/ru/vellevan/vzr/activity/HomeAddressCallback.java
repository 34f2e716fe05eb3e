package ru.vellevan.vzr.activity;

import ru.vellevan.vzr.models.google.places.details.VZRAddress;

class HomeAddressCallback implements ru.vellevan.vzr.util.AddressCallback {
    final HomeActivity activity;

    HomeAddressCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddressResolved(VZRAddress address) {
        // A null address leaves the weather city and the country phone unchanged; it still counts
        // as answered, so the weather is shown and saved.
        if (address == null) {
            activity.onWeatherLoaded();
            return;
        }

        activity.weatherInfo.address = address.getCity();

        // The city is set before this call so the update includes it.
        activity.onWeatherLoaded();

        activity.resolveCountryPhone(address);
    }
}
