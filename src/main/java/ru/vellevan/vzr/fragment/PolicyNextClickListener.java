/*
 * Handles the policy screen's next button: when the gate is open, it closes it and opens
 * PolicyTripCalcActivity, so a double tap starts only one screen.
 */
package ru.vellevan.vzr.fragment;

import android.view.View;

import ru.vellevan.vzr.activity.policy.calculation.PolicyTripCalcActivity;

class PolicyNextClickListener implements View.OnClickListener {

    final PolicyFragment fragment;

    PolicyNextClickListener(PolicyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.areClicksEnabled()) {
            fragment.disableClicks();
            fragment.openActivity(PolicyTripCalcActivity.class);
        }
    }
}
