/*
 * Opens the editor for one person in the purchase list, passing the person and its list position
 * in a bundle.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import android.os.Bundle;
import android.view.View;

import ru.vellevan.vzr.models.policy.trip.InsuredPerson;

class InsuredPersonClickListener implements View.OnClickListener {
    final PolicyTripPurchaseActivity activity;
    final InsuredPerson person;
    final int position;

    InsuredPersonClickListener(PolicyTripPurchaseActivity activity, InsuredPerson person, int position)
    {
        this.activity = activity;
        this.person = person;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens unless acceptClick allows the click; the keyboard is hidden before the
        // next screen opens.
        if (activity.acceptClick()) {
            activity.hideKeyboard();
            Bundle bundle = new Bundle();
            bundle.putParcelable("INSURED_PERSON", person);
            bundle.putInt("POSITION_IN_LIST", position);
            // A person with insured set opens the insured-person editor; any other person opens
            // the insurer editor.
            Class activityClass = person.insured? PolicyTripInsuredActivity.class : PolicyTripInsurerActivity.class;
            // Both editors are opened with request code 1, so the purchase screen gets one result
            // code for either kind of person.
            activity.openActivityForResult(activityClass, 1, bundle);
        }
    }
}
