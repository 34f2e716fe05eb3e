/*
 * After each edit of the first name field, copies the whole text into the edited InsuredPerson and
 * re-evaluates the ready button, so the model always matches the field.
 */
package ru.vellevan.vzr.activity.policy.calculation.insured;

import android.text.Editable;

import ru.vellevan.vzr.view.filter.SimpleTextWatcher;

class FirstNameWatcher extends SimpleTextWatcher {
    
    final PolicyTripInsuredDetailActivity activity;
    
    
    FirstNameWatcher(PolicyTripInsuredDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        activity.insuredPerson.firstName = s.toString();
        activity.updateReadyButton();
    }
    
}
