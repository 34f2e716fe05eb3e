/*
 * When the name filter reports Cyrillic input, shows an alert titled with the invalid-name string,
 * with no message and a null third argument. This is the same title that NameInputFilter2 shows.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import ru.vellevan.vzr.view.filter.CyrillicListener;
import ru.ingos.travel.R;

class InsuredInvalidNameDialogListener implements CyrillicListener {
    final PolicyTripInsuredActivity activity;

    InsuredInvalidNameDialogListener(PolicyTripInsuredActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCyrillicDetected() {
        String title = activity.getString(R.string.activity_trip_policy_insured_detail_not_valid_name_dialog_title);
        activity.showAlert(title, null, null);
    }
}
