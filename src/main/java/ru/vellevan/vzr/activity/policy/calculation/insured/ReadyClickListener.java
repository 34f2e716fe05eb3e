/*
 * A tap on the detail screen's ready button takes the same path as back, so the edits go back to
 * the list activity as its result.
 */
package ru.vellevan.vzr.activity.policy.calculation.insured;

import android.view.View;

class ReadyClickListener implements View.OnClickListener {
    
    final PolicyTripInsuredDetailActivity activity;
    
    
    ReadyClickListener(PolicyTripInsuredDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
    
}
