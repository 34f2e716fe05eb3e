/*
 * Reads yearTypeCheckbox on each click: when it is checked, limitType becomes 1 and endDate moves
 * to 364 days after startDate; when it is unchecked, limitType becomes 0 and endDate goes back to
 * pendingDate, but never earlier than startDate.
 */
package ru.vellevan.vzr.activity.policy.calculation.place;

import android.view.View;

class CancelCheckClickListener implements View.OnClickListener {

    final PolicyTripPlaceActivity activity;

    CancelCheckClickListener(PolicyTripPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.yearTypeCheckbox.isChecked()) {
            // pendingDate is saved only when the other box was not already checked, so switching
            // between the two boxes keeps the date the user chose.
            if (!activity.semiYearTypeCheckbox.isChecked()) {
                activity.pendingDate = activity.endDate;
            }

            activity.semiYearTypeCheckbox.setChecked(false);
            activity.limitType = 1;
            activity.setEndDateOffset(364);
        } else {
            activity.limitType = 0;
            activity.endDate = activity.pendingDate < activity.startDate
                    ? activity.startDate : activity.pendingDate;
        }

        activity.updateDateButtons();
    }

}
