/*
 * Flips the list screen's edit mode on each click, swapping the button icon between its active and
 * normal drawables and passing the new state to the list view.
 */
package ru.vellevan.vzr.activity.utility.bundle;

import android.view.View;

import ru.ingos.travel.R;

class EditModeToggleListener implements View.OnClickListener {
    final BundleListActivity listActivity;

    EditModeToggleListener(BundleListActivity activity) {
        listActivity = activity;
    } @Override public void onClick(View v) {
        listActivity.editMode = !listActivity.editMode;
        int res = listActivity.editMode ? R.drawable.edit_active : R.drawable.edit;
        listActivity.redactorButton.setImageResource(res);
        listActivity.listView.setEditMode(listActivity.editMode);
    }
}
