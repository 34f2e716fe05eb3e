/*
 * Loads a weather forecast and a place name for one Location and pushes both to a WeatherView.
 * load() starts an asynchronous forecast request through ApiClient. It takes the place name from
 * the location's extras or, failing that, from an AddressResolver. The callback classes in this
 * package write loadState, forecast and placeName directly and then call updateView or
 * showAddress. The loader and resolver setters must run before load(), since a missing loader or
 * resolver just skips its request. setView replays the current address and state to a newly
 * attached view.
 */
package ru.vellevan.vzr.weather;

import android.location.Location;
import android.os.Bundle;

import com.android.volley.Response;

import ru.vellevan.vzr.net.ApiClient;
import ru.vellevan.vzr.util.AddressResolver;
import ru.vellevan.vzr.models.response.weather.DailyResponse;

public class WeatherPresenter{

    private Location location;
    LoadState loadState;
    String placeName;
    DailyResponse forecast;

    private WeatherView view;
    private AddressResolver addressResolver;
    private ApiClient weatherLoader;

    public WeatherPresenter(Location location) {
        this.location = location;
    }

    public void setView(WeatherView view) {
        this.view = view;
        showAddress();
        updateView();
    }

    public void setWeatherLoader(ApiClient weatherLoader) {
        this.weatherLoader = weatherLoader;
    }

    public void setAddressResolver(AddressResolver addressResolver) {
        this.addressResolver = addressResolver;
    }

    /**
     * With no view attached, nothing is rendered; the state is kept and shown once setView is
     * called.
     */
    final void updateView() {
        if (view != null) {
            switch (loadState) {
                case LOADED:
                    this.showForecast();
                    break;
                case LOADING:
                    view.showLoading();
                    break;
                case ERROR:
                    view.showError();
            }

        }
    }

    private void showForecast() {
        if (forecast != null) {
            // Requires at least five entries in forecast.list; entries 0 to 4 go to the first
            // through fifth day slots of the view.
            view.setFirstDayWeatherInfo(forecast.list.get(0));
            view.setSecondDayWeatherInfo(forecast.list.get(1));
            view.setThirdDayWeatherInfo(forecast.list.get(2));
            view.setFourthDayWeatherInfo(forecast.list.get(3));
            view.setFifthDayWeatherInfo(forecast.list.get(4));
        }
    }

    final void showAddress() {
        if (view != null && placeName != null) {
            view.setAddress(placeName);
        }
    }

    public void load() {
        // The state is set to LOADING first, so the updateView call at the end shows the loading
        // indicator until a forecast callback switches it.
        this.loadState = LoadState.LOADING;
        if(weatherLoader != null)
        {
            fetchForecast();
        }
        loadPlaceName();
        updateView();
    }

    public String getPlaceName() {
        return placeName;
    }

    public Location getLocation() {
        return location;
    }


    private void loadPlaceName() {
        if (location != null) {
            Bundle extras = location.getExtras();
            if (extras == null) {
                resolveAddress();
            } else {
                // A place name passed in the location's extras is used directly. Missing extras,
                // or extras without this key, fall back to the address resolver.
                placeName = extras.getString("VZR_PLACE_NAME");
                if (placeName != null) {
                    showAddress();
                } else {
                    resolveAddress();
                }
            }
        }
    }

    private void resolveAddress() {
        if (addressResolver != null) {
            addressResolver.resolve(location, new AddressCallback(this));
        }
    }

    private void fetchForecast() {
        if (location != null) {
            Response.Listener<DailyResponse> callback = new ForecastCallback(this);
            Response.ErrorListener errorCallback = new ForecastErrorCallback(this);
            weatherLoader.requestDailyWeather(location, callback,errorCallback);
        }
    }
}
