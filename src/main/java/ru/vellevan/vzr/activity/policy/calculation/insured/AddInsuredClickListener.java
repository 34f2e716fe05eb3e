/*
 * Forwards taps on the list screen's add button to the list activity, which appends a new insured
 * person only while fewer than five exist.
 */
package ru.vellevan.vzr.activity.policy.calculation.insured;

import android.view.View;

class AddInsuredClickListener implements View.OnClickListener {
    
    final PolicyTripInsuredListActivity activity;
    
    
    AddInsuredClickListener(PolicyTripInsuredListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.addInsuredPerson();
    }
    
}
