/*
 * Sets the currency to EUR, unchecks usdButton so only one currency appears selected, and redraws
 * every sum label with the new code.
 */
package ru.vellevan.vzr.activity.policy.calculation.sum;

import android.view.View;

class CurrencyEurClickListener implements View.OnClickListener {

    final PolicyTripSumActivity activity;

    CurrencyEurClickListener(PolicyTripSumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.currency = "EUR";
        activity.usdButton.setChecked(false);
        activity.showSums();
    }

}
