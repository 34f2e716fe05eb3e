/*
 * Volley error listener that ignores the error details, marks the presenter's load as ERROR and
 * asks it to redraw.
 */
package ru.vellevan.vzr.weather;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ForecastErrorCallback implements Response.ErrorListener {

    final WeatherPresenter presenter;

    ForecastErrorCallback(WeatherPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        presenter.loadState = LoadState.ERROR;
        presenter.updateView();
    }
}
