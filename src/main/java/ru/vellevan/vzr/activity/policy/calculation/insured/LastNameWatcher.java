/*
 * Mirrors FirstNameWatcher for the last name field: each change copies the full text into the
 * edited InsuredPerson and re-evaluates the ready button.
 */
package ru.vellevan.vzr.activity.policy.calculation.insured;

import android.text.Editable;

import ru.vellevan.vzr.view.filter.SimpleTextWatcher;

class LastNameWatcher extends SimpleTextWatcher {
    
    final PolicyTripInsuredDetailActivity activity;
    
    
    LastNameWatcher(PolicyTripInsuredDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        activity.insuredPerson.lastName = s.toString();
        activity.updateReadyButton();
    }
    
}
