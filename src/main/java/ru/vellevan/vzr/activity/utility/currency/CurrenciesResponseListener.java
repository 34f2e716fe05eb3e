package ru.vellevan.vzr.activity.utility.currency;

import com.android.volley.Response;

import ru.vellevan.vzr.models.response.yahoo.CurrenciesResponse;

class CurrenciesResponseListener implements Response.Listener<CurrenciesResponse> {
    final CurrencyActivity activity;
    CurrenciesResponseListener(CurrencyActivity currencyActivity) {
        activity = currencyActivity;
    } @Override public void onResponse(CurrenciesResponse response) {
        // The list must be stored before showRates runs, because it reads the list for the
        // rates and spinners.
        activity.currencyList = response.list;
        activity.showRates();
    }
}
