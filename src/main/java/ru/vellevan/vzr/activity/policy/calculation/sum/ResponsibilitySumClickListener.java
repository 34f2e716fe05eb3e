/*
 * Opens a single-choice dialog of the formatted responsibility sums with responsibilityIndex
 * preselected; ResponsibilitySumPickListener handles the row that is picked.
 */
package ru.vellevan.vzr.activity.policy.calculation.sum;

import android.view.View;

import java.util.List;

import ru.ingos.travel.R;

class ResponsibilitySumClickListener implements View.OnClickListener {

    final PolicyTripSumActivity activity;

    ResponsibilitySumClickListener(PolicyTripSumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String title = activity.getString(R.string.activity_trip_policy_sum_responsibility_title);
        // Rows follow the order of sumValues.responsibility, so a picked position maps straight
        // back to that array.
        List<String> options = activity.formatSums(activity.sumValues.responsibility);
        activity.showSingleChoiceDialog(title, options, activity.responsibilityIndex, new ResponsibilitySumPickListener(this));
    }

}
