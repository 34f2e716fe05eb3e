/*
 * Opens the form for the tapped policy, found by list position in the shared policies list. Taps
 * are ignored while edit mode is on.
 */
package ru.vellevan.vzr.activity.profile;

import android.view.View;
import android.widget.AdapterView;

import ru.vellevan.vzr.models.profile.PolicyItem;

class PolicyItemClickListener implements AdapterView.OnItemClickListener {
    final MyPoliciesActivity activity;

    PolicyItemClickListener(MyPoliciesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        final PolicyItem policy = activity.policies.get(position);
        if (!activity.editMode) {
            activity.openPolicyForm(policy);
        }
    }
}
