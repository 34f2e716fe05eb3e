/*
 * Volley success listener that stores the daily forecast in the presenter, marks it LOADED and
 * asks the presenter to redraw the view.
 */
package ru.vellevan.vzr.weather;

import com.android.volley.Response;

import ru.vellevan.vzr.models.response.weather.DailyResponse;

class ForecastCallback implements Response.Listener<DailyResponse> {

    final WeatherPresenter presenter;

    ForecastCallback(WeatherPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(DailyResponse dailyInfo) {
        // The state is set before updateView so that it takes the LOADED branch and renders the
        // forecast.
        presenter.loadState = LoadState.LOADED;
        presenter.forecast = dailyInfo;
        presenter.updateView();
    }
}
