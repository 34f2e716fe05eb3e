/*
 * After every edit, copies the field's text into the insured person's firstName and then
 * re-evaluates the ready button on the insurer screen.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import android.text.Editable;

import ru.vellevan.vzr.view.filter.SimpleTextWatcher;

class FirstNameWatcher extends SimpleTextWatcher {
    final PolicyTripInsurerActivity activity;

    FirstNameWatcher(PolicyTripInsurerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.insuredPerson.firstName = s.toString();
        activity.updateReadyButton();
    }
}
