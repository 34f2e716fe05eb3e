/*
 * Runs when a risk is picked in the dialog. The option index matches tripRisks because the picker
 * built the titles in that same order, and setting tripRiskChosen turns the title black at once.
 */
package ru.vellevan.vzr.activity.policy.calculation.insured;

import android.content.DialogInterface;

class RiskSelectedListener implements DialogInterface.OnClickListener {
    
    final TripRiskPickerClickListener picker;
    
    
    RiskSelectedListener(TripRiskPickerClickListener picker) {
        this.picker = picker;
    }
    
    @Override
    public void onClick(DialogInterface dialogInterface, int optionIndex) {
        picker.activity.insuredPerson.tripRisk = picker.activity.tripRisks.get(optionIndex);
        picker.activity.insuredPerson.tripRiskChosen = true;
        picker.activity.updateRiskText();
    }
    
}
