/*
 * Flips the detail screen's edit mode, shows the matching button icon and passes the mode to the
 * list view. BundleDetailItemClickListener reads the same flag.
 */
package ru.vellevan.vzr.activity.utility.bundle;

import android.view.View;

import ru.ingos.travel.R;

class BundleDetailEditToggleListener implements View.OnClickListener {
    final BundleDetailActivity activity;

    BundleDetailEditToggleListener(BundleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editMode = !activity.editMode;
        int res = activity.editMode ? R.drawable.edit_active : R.drawable.edit;
        activity.redactorButton.setImageResource(res);
        activity.listView.setEditMode(activity.editMode);
    }
}
