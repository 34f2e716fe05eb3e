/*
 * After every edit, copies the field's text into the insured person's lastName and then
 * re-evaluates the ready button on the insurer screen.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import android.text.Editable;

import ru.vellevan.vzr.view.filter.SimpleTextWatcher;

class LastNameWatcher extends SimpleTextWatcher {
    final PolicyTripInsurerActivity activity;

    LastNameWatcher(PolicyTripInsurerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.insuredPerson.lastName = s.toString();
        activity.updateReadyButton();
    }
}
