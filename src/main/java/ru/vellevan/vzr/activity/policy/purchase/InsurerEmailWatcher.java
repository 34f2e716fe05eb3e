package ru.vellevan.vzr.activity.policy.purchase;

import android.text.Editable;

import ru.vellevan.vzr.view.filter.SimpleTextWatcher;

/**
 * Only a valid address is stored into the person; anything else stores null. An empty field
 * hides the alert, which itself is shown by updateEmailAlert when editing ends.
 */
class InsurerEmailWatcher extends SimpleTextWatcher {
    final PolicyTripInsurerActivity activity;

    InsurerEmailWatcher(PolicyTripInsurerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String email = s.toString();
        // Same rule as the ready button checks.
        final boolean correctEmail = email.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
        activity.emailAlertHidden = email.isEmpty() || correctEmail;
        activity.insuredPerson.email = (correctEmail) ? email : null;
        activity.updateReadyButton();
    }
}
