/*
 * Marks the person as not the insurer when the No radio is tapped.
 */
package ru.vellevan.vzr.activity.policy.calculation.insured;

import android.view.View;

class InsurerNoClickListener implements View.OnClickListener {
    
    final PolicyTripInsuredDetailActivity activity;
    
    
    InsurerNoClickListener(PolicyTripInsuredDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.insuredPerson.insurer = false;
        // Passing false is enough here, because the tapped radio has already checked itself and
        // only Yes needs clearing.
        activity.updateInsurerRadios(false);
    }
    
}
