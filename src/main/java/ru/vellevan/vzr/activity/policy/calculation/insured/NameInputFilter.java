/*
 * Restricts the name fields to Latin letters, hyphen and space, and shows an alert whenever any
 * other character is typed or pasted.
 */
package ru.vellevan.vzr.activity.policy.calculation.insured;

import android.text.InputFilter;
import android.text.Spanned;

import ru.ingos.travel.R;

class NameInputFilter implements InputFilter {
    
    private static final String availableCharsString = "abcdefghijklmnopqrstuvwxyz" +
            "ABCDEFGHIJKLMNOPQRSTUVWXYZ- ";
    final PolicyTripInsuredDetailActivity activity;
    
    
    NameInputFilter(PolicyTripInsuredDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                               int dend) {
        for (int i = start; i < end; i++) {
            String chara = Character.toString(source.charAt(i));
            // One bad character rejects the whole inserted range, since returning an empty string
            // drops all of it. For example, pasting "Ann1" inserts nothing and shows the alert.
            if (!availableCharsString.contains(chara)) {
                String message =
                        activity.getString(R.string.activity_trip_policy_insured_detail_not_valid_name_dialog_title);
                activity.showAlert(message, null, null);
                return "";
            }
        }
        // Returning null tells the framework to keep the inserted text unchanged.
        return null;
    }
    
}
