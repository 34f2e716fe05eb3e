/*
 * Click handler for the insured section: when clicks are allowed, it packs the form's person,
 * insured-person and risk lists and the editable flag into a bundle. It then opens the
 * insured-list screen with request code 3, and the form activity's onActivityResult reads the
 * returned insured list under that code.
 */
package ru.vellevan.vzr.activity.policy;

import android.os.Bundle;
import android.view.View;

import ru.vellevan.vzr.activity.policy.calculation.insured.PolicyTripInsuredListActivity;

class PolicyInsuredButtonListener implements View.OnClickListener {

    final AbstractPolicyFormActivity activity;

    PolicyInsuredButtonListener(AbstractPolicyFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Acts only when areClicksEnabled() is true, and clears that state before opening.
        if (activity.areClicksEnabled()) {
            activity.disableClicks();
            Bundle args = new Bundle();
            args.putParcelableArrayList("TRIP_PERSON_LIST", activity.tripPersons);
            args.putParcelableArrayList("INSURED_PERSON_LIST", activity.insuredPersons);
            args.putParcelableArrayList("TRIP_RISKS_LIST", activity.tripRisks);
            args.putBoolean("FORM_EDITABLE", activity.isFormEditable());
            activity.openActivityForResult(PolicyTripInsuredListActivity.class, 3, args);
        }
    }

}
