/*
 * Sends ready-button clicks to onBackPressed, so the chosen sums are returned as the result.
 */
package ru.vellevan.vzr.activity.policy.calculation.sum;

import android.view.View;

class SumBackClickListener implements View.OnClickListener {

    final PolicyTripSumActivity activity;

    SumBackClickListener(PolicyTripSumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
