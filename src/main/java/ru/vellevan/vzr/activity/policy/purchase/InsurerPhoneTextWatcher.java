/*
 * Masks the insurer's phone field as it is typed and stores the phone on the activity's
 * insuredPerson only when it fills the whole pattern. The steps mirror InsuredPhoneTextWatcher:
 * the text is reformatted in onTextChanged, and the cursor, phoneAlertHidden and the ready button
 * are updated in afterTextChanged.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import android.text.Editable;

import ru.vellevan.vzr.util.StringUtils;
import ru.vellevan.vzr.view.filter.SimpleTextWatcher;

class InsurerPhoneTextWatcher extends SimpleTextWatcher {
    private String phone;
    final PolicyTripInsurerActivity activity;

    InsurerPhoneTextWatcher(PolicyTripInsurerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The watcher is detached during setText so the rewrite does not re-enter it.
        activity.phoneEdit.removeTextChangedListener(this);
        phone = StringUtils.digitsOnly(activity.phoneEdit.getText().toString());
        if (phone.length() > 3) {
            phone = StringUtils.maskWithPattern(phone, "(xxx) xxx-xx-xx");
        }
        activity.phoneEdit.setText(phone);
        activity.phoneEdit.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // phone is null until the first onTextChanged; after that the cursor is placed at the end
        // of the last formatted text.
        if (phone == null) {
            activity.phoneEdit.setSelection(s.length());
        } else {
            activity.phoneEdit.setSelection(phone.length());
        }
        String phone = activity.phoneEdit.getText().toString();
        // Only text of the pattern's full 15-character length counts; partial input leaves the
        // stored phone null but keeps the alert shown.
        final boolean correctPhone = (phone.length() == "(xxx) xxx-xx-xx".length());
        activity.phoneAlertHidden = phone.isEmpty() || correctPhone;
        activity.insuredPerson.phone = (correctPhone)? phone : null;
        activity.updateReadyButton();
    }
}
