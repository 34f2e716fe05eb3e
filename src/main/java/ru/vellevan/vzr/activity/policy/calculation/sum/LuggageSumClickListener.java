/*
 * Opens a single-choice dialog of the formatted luggage sums with luggageIndex preselected;
 * LuggageSumPickListener handles the row that is picked.
 */
package ru.vellevan.vzr.activity.policy.calculation.sum;

import android.view.View;

import java.util.List;

import ru.ingos.travel.R;

class LuggageSumClickListener implements View.OnClickListener {

    final PolicyTripSumActivity activity;

    LuggageSumClickListener(PolicyTripSumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String title = activity.getString(R.string.activity_trip_policy_sum_luggage_title);
        // Rows follow the order of sumValues.luggage, so a picked position maps straight back to
        // that array.
        List<String> options = activity.formatSums(activity.sumValues.luggage);
        activity.showSingleChoiceDialog(title, options, activity.luggageIndex, new LuggageSumPickListener(this));
    }

}
