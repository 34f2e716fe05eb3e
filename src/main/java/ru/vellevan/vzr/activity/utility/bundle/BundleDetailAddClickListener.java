package ru.vellevan.vzr.activity.utility.bundle;

import android.view.View;

import ru.vellevan.travel.view.InputDialog;
import ru.ingos.travel.R;

/**
 * Opens the name dialog for a new unit. The entered text goes to addUnit, which ignores empty
 * input.
 */
class BundleDetailAddClickListener implements View.OnClickListener {
    final BundleDetailActivity activity;

    BundleDetailAddClickListener(BundleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Flushes pending checks, renames and drags first: the reload after the insert clears units.
        activity.saveUnits();
        String title = activity.getString(R.string.activity_bundle_detail_new_item);
        String hint = activity.getString(R.string.activity_bundle_list_enter_name);
        BundleDetailAddNameCallback callback = new BundleDetailAddNameCallback(this);
        new InputDialog(activity.getActivity(), title, null, hint, callback, null, callback).show();
    }
}
