package ru.vellevan.vzr.activity.policy.purchase;

import android.text.Editable;

import java.util.Date;

import ru.vellevan.vzr.util.DateUtils;
import ru.vellevan.vzr.util.StringUtils;
import ru.vellevan.vzr.view.filter.SimpleTextWatcher;

/**
 * Masks the typed digits as "xx.xx.xxxx" and stores the date into the person only when it is a
 * real date from minBirthDate to adultBirthDate (the holder must be 18). The alert itself is shown
 * when editing ends, by updateBirthDateAlert.
 */
class InsurerBirthDateWatcher extends SimpleTextWatcher {
    private String date;
    final PolicyTripInsurerActivity activity;

    InsurerBirthDateWatcher(PolicyTripInsurerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The watcher is detached while setText runs, so rewriting the field does not call it
        // again.
        activity.birthDateEdit.removeTextChangedListener(this);
        date = StringUtils.maskWithPattern(
                StringUtils.digitsOnly(activity.birthDateEdit.getText().toString()), "xx.xx.xxxx");
        activity.birthDateEdit.setText(date);
        activity.birthDateEdit.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (date == null) {
            activity.birthDateEdit.setSelection(s.length());
        } else {
            activity.birthDateEdit.setSelection(date.length());
        }
        String text = activity.birthDateEdit.getText().toString();
        Date birthDate = DateUtils.parseDay(text);
        // Bounds are compared by calendar day, both ends included.
        final boolean correctDate = birthDate != null
                && DateUtils.daysBetween(activity.minBirthDate, birthDate) >= 0
                && DateUtils.daysBetween(birthDate, activity.adultBirthDate) >= 0;
        activity.birthDateAlertHidden = text.isEmpty() || correctDate;
        activity.insuredPerson.birthDate = (correctDate) ? birthDate : null;
        activity.updateReadyButton();
    }
}
