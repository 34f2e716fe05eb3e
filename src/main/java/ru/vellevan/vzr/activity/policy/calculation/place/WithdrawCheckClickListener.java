/*
 * Reads semiYearTypeCheckbox on each click: when it is checked, limitType becomes 2 and endDate
 * moves to 179 days after startDate; when it is unchecked, limitType becomes 0 and endDate goes
 * back to pendingDate, but never earlier than startDate.
 */
package ru.vellevan.vzr.activity.policy.calculation.place;

import android.view.View;

class WithdrawCheckClickListener implements View.OnClickListener {

    final PolicyTripPlaceActivity activity;

    WithdrawCheckClickListener(PolicyTripPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.semiYearTypeCheckbox.isChecked()) {
            // pendingDate is saved only when yearTypeCheckbox was not already checked, so
            // switching between the boxes keeps the user's own date.
            if (!activity.yearTypeCheckbox.isChecked()) {
                activity.pendingDate = activity.endDate;
            }

            activity.yearTypeCheckbox.setChecked(false);
            activity.limitType = 2;
            activity.setEndDateOffset(179);
        } else {
            activity.limitType = 0;
            activity.endDate = activity.pendingDate < activity.startDate
                    ? activity.startDate : activity.pendingDate;
        }

        activity.updateDateButtons();
    }

}
