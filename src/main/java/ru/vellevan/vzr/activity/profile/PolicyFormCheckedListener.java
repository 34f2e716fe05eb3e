/*
 * Mirrors a toggle's checked state into activity.remindActive before asking the activity to
 * refresh its reminder views, so they redraw from the new flag.
 */
package ru.vellevan.vzr.activity.profile;

import android.widget.CompoundButton;

class PolicyFormCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final PolicyFormActivity activity;

    PolicyFormCheckedListener(PolicyFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.remindActive = isChecked;
        activity.updateReminderViews();
    }
}
