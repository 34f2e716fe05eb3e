package ru.vellevan.vzr.activity.profile;

import android.text.Editable;

import ru.vellevan.vzr.view.filter.SimpleTextWatcher;

class PolicyFormTextWatcher extends SimpleTextWatcher {

    final PolicyFormActivity activity;

    PolicyFormTextWatcher(PolicyFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = activity.policyNumberInput.getText().toString();

        if (!text.equals(activity.policyNumber)) {
            // Replacing a null number with the first text does not set formChanged. Only later
            // changes set it.
            if (activity.policyNumber != null) {
                activity.formChanged = true;
            }

            activity.policyNumber = text;
            // hasPolicyNumber is true exactly when the stored text is non-empty.
            activity.hasPolicyNumber = !activity.policyNumber.isEmpty();
        }

        activity.updateInputState();
    }
}
