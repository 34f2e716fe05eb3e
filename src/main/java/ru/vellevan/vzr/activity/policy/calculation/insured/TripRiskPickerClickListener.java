/*
 * Opens a single-choice dialog of risk titles with the person's current risk preselected. Item
 * picks and the confirm button are wired to the two dialog listeners.
 */
package ru.vellevan.vzr.activity.policy.calculation.insured;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ru.vellevan.vzr.models.policy.trip.TripRisk;

class TripRiskPickerClickListener implements View.OnClickListener {
    
    final PolicyTripInsuredDetailActivity activity;
    
    
    TripRiskPickerClickListener(PolicyTripInsuredDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        int position = 0;
        List<String> riskList = new ArrayList<>();
        for (int index = 0; index < activity.tripRisks.size(); index++) {
            TripRisk risk = activity.tripRisks.get(index);
            // Risks are matched by value, not identity, and a match also replaces the person's
            // risk with the list's object. With no match the first item is preselected; with
            // several matches the last one wins.
            if (risk.value.equals(activity.insuredPerson.tripRisk.value)) {
                activity.insuredPerson.tripRisk = activity.tripRisks.get(index);
                position = index;
            }
            riskList.add(risk.title);
        }
        activity.showSingleChoiceDialogWithButton(activity.risksTitle, riskList, position,
                new RiskSelectedListener(this), new RiskDialogConfirmListener(this));
    }
    
}
