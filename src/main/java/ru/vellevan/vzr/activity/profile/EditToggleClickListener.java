/*
 * Flips the activity's edit mode, swaps the edit icon between its active and normal drawables, and
 * passes the new mode to the policy list view.
 */
package ru.vellevan.vzr.activity.profile;

import android.view.View;

import ru.ingos.travel.R;

class EditToggleClickListener implements View.OnClickListener {
    final MyPoliciesActivity activity;

    EditToggleClickListener(MyPoliciesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.editMode = !activity.editMode;
        int image = activity.editMode ? R.drawable.edit_active : R.drawable.edit;
        activity.editButton.setImageResource(image);
        activity.policyList.setEditMode(activity.editMode);
    }
}
