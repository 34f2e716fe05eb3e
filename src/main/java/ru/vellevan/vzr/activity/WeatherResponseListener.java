/*
 * Copies the first weather entry and the main temperatures from a weather response into the home
 * activity's weatherInfo, then calls onWeatherLoaded.
 */
package ru.vellevan.vzr.activity;

import com.android.volley.Response;

import ru.vellevan.vzr.models.response.weather.SingleResponse;
import ru.vellevan.vzr.models.weather.single.Weather;

class WeatherResponseListener implements Response.Listener<SingleResponse> {
    final HomeActivity activity;

    WeatherResponseListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(SingleResponse response) {
        // An absent or empty weather list leaves weatherInfo untouched and skips onWeatherLoaded.
        if (response.weather == null || response.weather.size() == 0) {
            return;
        }

        Weather weather = response.weather.get(0);

        activity.weatherInfo.description = weather != null ? weather.description : "";
        activity.weatherInfo.icon = weather != null ? weather.icon : "";

        // Rounded to the nearest whole degree: 21.5 becomes 22, and -3.5 becomes -3.
        activity.weatherInfo.temperature = (int) Math.round(response.main.temp);
        activity.weatherInfo.temperatureMin = (int) Math.round(response.main.temp_min);
        activity.weatherInfo.temperatureMax = (int) Math.round(response.main.temp_max);

        activity.onWeatherLoaded();
    }
}
