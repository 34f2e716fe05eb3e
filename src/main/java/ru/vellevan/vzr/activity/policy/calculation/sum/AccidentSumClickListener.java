/*
 * Opens a single-choice dialog of the formatted accident sums with accidentIndex preselected;
 * AccidentSumPickListener handles the row that is picked.
 */
package ru.vellevan.vzr.activity.policy.calculation.sum;

import android.view.View;

import java.util.List;

import ru.ingos.travel.R;

class AccidentSumClickListener implements View.OnClickListener {

    final PolicyTripSumActivity activity;

    AccidentSumClickListener(PolicyTripSumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String title = activity.getString(R.string.activity_trip_policy_sum_accident_title);
        // Rows follow the order of sumValues.accident, so a picked position maps straight back to
        // that array.
        List<String> options = activity.formatSums(activity.sumValues.accident);
        activity.showSingleChoiceDialog(title, options, activity.accidentIndex, new AccidentSumPickListener(this));
    }

}
