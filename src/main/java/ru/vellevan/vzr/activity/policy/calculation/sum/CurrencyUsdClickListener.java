/*
 * Sets the currency to USD, unchecks eurButton so only one currency appears selected, and redraws
 * every sum label with the new code.
 */
package ru.vellevan.vzr.activity.policy.calculation.sum;

import android.view.View;

class CurrencyUsdClickListener implements View.OnClickListener {

    final PolicyTripSumActivity activity;

    CurrencyUsdClickListener(PolicyTripSumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.currency = "USD";
        activity.eurButton.setChecked(false);
        activity.showSums();
    }

}
