/*
 * On the insurer's form, when the name filter reports Cyrillic input, shows an alert with the
 * invalid-name title, no message and a null third argument.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import ru.vellevan.vzr.view.filter.CyrillicListener;
import ru.ingos.travel.R;

class InsurerInvalidNameDialogListener implements CyrillicListener {
    final PolicyTripInsurerActivity activity;

    InsurerInvalidNameDialogListener(PolicyTripInsurerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCyrillicDetected() {
        String title = activity.getString(R.string.activity_trip_policy_insured_detail_not_valid_name_dialog_title);
        activity.showAlert(title, null, null);
    }
}
