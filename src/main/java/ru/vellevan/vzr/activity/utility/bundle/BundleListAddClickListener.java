/*
 * Handles the list screen's add button by writing pending edits and then asking for a new bundle
 * name, which BundleListAddNameCallback passes to addBundle.
 */
package ru.vellevan.vzr.activity.utility.bundle;

import android.view.View;

import ru.vellevan.travel.view.InputDialog;
import ru.ingos.travel.R;

class BundleListAddClickListener implements View.OnClickListener {
    final BundleListActivity activity;

    BundleListAddClickListener(BundleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Must run before the insert: the reload it brings rebuilds items, and unsaved renames or
        // reorders would be lost.
        activity.saveBundles();
        String title = activity.getString(R.string.activity_bundle_list_new_item);
        String hint = activity.getString(R.string.activity_bundle_list_enter_name);
        BundleListAddNameCallback callback = new BundleListAddNameCallback(this);
        new InputDialog(activity.getActivity(), title, null, hint, callback, null, callback).show();
    }
}
