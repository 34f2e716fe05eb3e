/*
 * Swaps source and target currencies, both the spinner selections and the stored indices. It then
 * clicks the convert button so the result is recomputed for the reversed pair.
 */
package ru.vellevan.vzr.activity.utility.currency;

import android.view.View;

class ReverseCurrencyClickListener implements View.OnClickListener {
    final CurrencyActivity activity;

    ReverseCurrencyClickListener(CurrencyActivity a) {
        activity = a;
    } @Override public void onClick(View v) {
        activity.fromSpinner.setSelection(activity.toSpinnerIndex);
        activity.toSpinner  .setSelection(activity.fromSpinnerIndex);
        int tmp = activity.toSpinnerIndex;
        activity.toSpinnerIndex   = activity.fromSpinnerIndex;
        activity.fromSpinnerIndex = tmp;

        activity.calculateButton.performClick();
    }
}
