/*
 * Handles the top menu's right button by opening the policy form with no policy, which starts a
 * new one.
 */
package ru.vellevan.vzr.activity.profile;

import android.view.View;

class AddPolicyClickListener implements View.OnClickListener {
    final MyPoliciesActivity activity;

    AddPolicyClickListener(MyPoliciesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openPolicyForm(null);
    }
}
