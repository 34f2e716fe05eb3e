/*
 * Marks the person as the insurer when the Yes radio is tapped and unchecks the No radio.
 */
package ru.vellevan.vzr.activity.policy.calculation.insured;

import android.view.View;

class InsurerYesClickListener implements View.OnClickListener {
    
    final PolicyTripInsuredDetailActivity activity;
    
    
    InsurerYesClickListener(PolicyTripInsuredDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.insuredPerson.insurer = true;
        activity.updateInsurerRadios(false);
        // This runs after the flag is set because the check only acts on insurers. A person
        // younger than 18 has the flag cleared again and sees an alert.
        activity.checkYoungInsurer();
    }
    
}
