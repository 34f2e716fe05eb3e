/*
 * Input filter for the insured person's name fields that checks each typed or pasted character
 * against a fixed set of letters and the space.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import android.text.InputFilter;
import android.text.Spanned;

import ru.ingos.travel.R;

class NameInputFilter2 implements InputFilter {
    final PolicyTripInsuredActivity activity;

    NameInputFilter2(PolicyTripInsuredActivity activity)
    {
        this.activity = activity;
    }

    // Only Latin letters and spaces are accepted
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {
        for (int i = start; i < end; ++i) {
            CharSequence c = source.subSequence(i, i + 1);
            if (!"abcdefghijklmnopqrstuvwxyz ABCDEFGHIJKLMNOPQRSTUVWXYZ".contains(Character.toString(c.charAt(0)))) {
                String title = activity.getString(R.string.activity_trip_policy_insured_detail_not_valid_name_dialog_title);
                activity.showAlert(title, null, null);
                // A single bad character rejects the whole inserted chunk and shows the
                // invalid-name alert; e.g. pasting "Ivan1" inserts nothing, not "Ivan".
                return "";
            }
        }
        // Per the InputFilter contract, null keeps the source text unchanged.
        return null;
    }
}
