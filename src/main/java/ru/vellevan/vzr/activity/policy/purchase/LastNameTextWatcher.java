/*
 * Copies the last-name field's text into the insured person after every edit and refreshes the
 * ready button, so its state follows the current input.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import android.text.Editable;

import ru.vellevan.vzr.view.filter.SimpleTextWatcher;

class LastNameTextWatcher extends SimpleTextWatcher {
    final PolicyTripInsuredActivity activity;

    LastNameTextWatcher(PolicyTripInsuredActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.insuredPerson.lastName = s.toString();
        activity.updateReadyButton();
    }
}
