/*
 * Passes each new checked state of the agreement checkbox to the agreement activity's
 * updateReadyButton, so the button follows the checkbox.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import android.widget.CompoundButton;

class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PolicyTripAgreementActivity activity;

    AgreementCheckListener(PolicyTripAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.updateReadyButton(isChecked);
    }
}
