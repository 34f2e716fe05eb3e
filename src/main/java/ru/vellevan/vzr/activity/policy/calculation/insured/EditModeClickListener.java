/*
 * Toggles edit mode on the insured list activity by flipping its shared editMode flag, and keeps
 * the edit button icon and the list view's own mode in step with that flag.
 */
package ru.vellevan.vzr.activity.policy.calculation.insured;

import android.view.View;

import ru.ingos.travel.R;

class EditModeClickListener implements View.OnClickListener {
    
    final PolicyTripInsuredListActivity activity;
    
    
    EditModeClickListener(PolicyTripInsuredListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // While editMode is true, InsuredItemClickListener ignores taps, so this toggle also
        // switches item taps off or on.
        activity.editMode = !activity.editMode;
        int buttonId = (activity.editMode) ? R.drawable.edit_active : R.drawable.edit;
        activity.editButton.setImageResource(buttonId);
        activity.insuredListView.setEditMode(activity.editMode);
    }
    
}
