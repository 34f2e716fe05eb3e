/*
 * Copies the first-name field's text into the insured person after every edit and then refreshes
 * the ready button, so its state follows the current input.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import android.text.Editable;

import ru.vellevan.vzr.view.filter.SimpleTextWatcher;

class FirstNameTextWatcher extends SimpleTextWatcher {
    final PolicyTripInsuredActivity activity;

    FirstNameTextWatcher(PolicyTripInsuredActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.insuredPerson.firstName = s.toString();
        activity.updateReadyButton();
    }
}
