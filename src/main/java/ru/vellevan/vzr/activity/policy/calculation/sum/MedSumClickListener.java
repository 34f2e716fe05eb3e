/*
 * Opens a single-choice dialog of medical sums with medIndex preselected; its options come from
 * the range-filtered medSums, not from every value in the asset.
 */
package ru.vellevan.vzr.activity.policy.calculation.sum;

import android.view.View;

import java.util.List;

import ru.ingos.travel.R;

class MedSumClickListener implements View.OnClickListener {

    final PolicyTripSumActivity activity;

    MedSumClickListener(PolicyTripSumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String title = activity.getString(R.string.activity_trip_policy_sum_med_title);
        List<String> options = activity.formatSums(activity.medSums);
        activity.showSingleChoiceDialog(title, options, activity.medIndex, new MedSumPickListener(this));
    }

}
