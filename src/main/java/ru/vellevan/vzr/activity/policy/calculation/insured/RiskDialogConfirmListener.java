/*
 * Runs on the risk dialog's confirm button. It marks the risk as chosen even if the preselected
 * one was kept, then recolors the risk text.
 */
package ru.vellevan.vzr.activity.policy.calculation.insured;

import android.content.DialogInterface;

class RiskDialogConfirmListener implements DialogInterface.OnClickListener {
    
    final TripRiskPickerClickListener picker;
    
    
    RiskDialogConfirmListener(TripRiskPickerClickListener picker) {
        this.picker = picker;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        picker.activity.insuredPerson.tripRiskChosen = true;
        picker.activity.updateRiskText();
    }
    
}
