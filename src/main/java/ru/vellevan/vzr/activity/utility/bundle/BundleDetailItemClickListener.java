/*
 * Routes a tap on a unit: in edit mode it opens the rename dialog, and otherwise it opens the
 * unit's notification settings.
 */
package ru.vellevan.vzr.activity.utility.bundle;

import android.view.View;
import android.widget.AdapterView;

import ru.vellevan.vzr.models.utility.bundle.BundleUnit;

class BundleDetailItemClickListener implements AdapterView.OnItemClickListener {
    final BundleDetailActivity activity;

    BundleDetailItemClickListener(BundleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position indexes units directly, which holds because the list is filled from
        // units in the same order.
        BundleUnit unit = activity.units.get(position);
        if (activity.editMode) {
            activity.showRenameDialog(unit);
        }
        else {
            activity.openSettings(unit);
        }
    }
}
