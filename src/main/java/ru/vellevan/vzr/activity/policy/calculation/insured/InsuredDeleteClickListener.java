/*
 * Handles the delete button in the top menu of the detail screen.
 */
package ru.vellevan.vzr.activity.policy.calculation.insured;

import android.view.View;

class InsuredDeleteClickListener implements View.OnClickListener {
    
    final PolicyTripInsuredDetailActivity activity;
    
    
    InsuredDeleteClickListener(PolicyTripInsuredDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // The flag must be set before onBackPressed, which packs it into the result as
        // ACTION_DELETE so that the list activity drops this person.
        activity.deleteRequested = true;
        activity.onBackPressed();
    }
    
}
