package ru.vellevan.vzr.activity.policy.calculation.insured;

import android.text.Editable;

import java.util.Date;

import ru.vellevan.vzr.util.DateUtils;
import ru.vellevan.vzr.util.StringUtils;
import ru.vellevan.vzr.view.filter.SimpleTextWatcher;

class BirthDateWatcher extends SimpleTextWatcher {
    
    private String date;
    final PolicyTripInsuredDetailActivity activity;
    
    
    BirthDateWatcher(PolicyTripInsuredDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Detached while setText runs, so rewriting the field with the "xx.xx.xxxx" mask does not
        // call it again.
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
        // Only a real day from minBirthDate to yesterday is stored, compared by calendar day. The
        // alert and the insurer age check run when editing ends, in checkBirthDate.
        final boolean correctDate = birthDate != null
                && DateUtils.daysBetween(activity.minBirthDate, birthDate) >= 0
                && DateUtils.daysBetween(birthDate, activity.yesterday) >= 0;
        activity.birthAlertHidden = text.isEmpty() || correctDate;
        activity.insuredPerson.birthDate = (correctDate) ? birthDate : null;
        activity.updateReadyButton();
    }
}
