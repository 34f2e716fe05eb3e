/*
 * Accepts a typed or pasted insertion only when every character is a Latin letter or a space;
 * otherwise it drops the whole insertion and shows an error alert.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import android.text.InputFilter;
import android.text.Spanned;

import ru.ingos.travel.R;

class NameInputFilter implements InputFilter {
    final PolicyTripInsurerActivity activity;

    NameInputFilter(PolicyTripInsurerActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
            int dend) {
        String allowed = "abcdefghijklmnopqrstuvwxyz ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        // A single bad character rejects the whole inserted range, so pasting "Anna1" inserts
        // nothing.
        for (int i = start; i < end; i++) {
            if (!allowed.contains(Character.toString(source.charAt(i)))) {
                String errorMessage = activity.getString(
                        R.string.activity_trip_policy_insured_detail_not_valid_name_dialog_title);
                activity.showAlert(errorMessage, null, null);
                // An empty result discards the insertion, while the null return below keeps the
                // source as typed.
                return "";
            }
        }
        return null;
    }
}
