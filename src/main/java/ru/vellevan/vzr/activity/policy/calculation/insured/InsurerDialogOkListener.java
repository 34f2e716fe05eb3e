/*
 * Runs when the young-insurer alert is confirmed. checkYoungInsurer has already cleared the
 * insurer flag, so passing true checks the No radio to match the model.
 */
package ru.vellevan.vzr.activity.policy.calculation.insured;

import android.content.DialogInterface;

class InsurerDialogOkListener implements DialogInterface.OnClickListener {
    
    final PolicyTripInsuredDetailActivity activity;
    
    
    InsurerDialogOkListener(PolicyTripInsuredDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.updateInsurerRadios(true);
    }
    
}
