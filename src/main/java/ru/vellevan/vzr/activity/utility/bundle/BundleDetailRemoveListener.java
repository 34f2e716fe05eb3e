package ru.vellevan.vzr.activity.utility.bundle;

import android.content.ContentUris;
import android.net.Uri;

import ru.vellevan.vzr.models.utility.bundle.BundleUnit;
import ru.vellevan.vzr.provider.VzrContentProvider;

class BundleDetailRemoveListener implements com.mobeta.android.dslv.DragSortListView.RemoveListener {
    final BundleDetailActivity activity;

    BundleDetailRemoveListener(BundleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void remove(int which) {
        // Removes the unit from units and deletes its row at once; which must be a valid index
        // into units. Pending edits are written first, as the reload after the delete clears units.
        activity.saveUnits();
        BundleUnit itemToRemove = activity.units.remove(which);
        Uri uri = ContentUris.withAppendedId(VzrContentProvider.bundleUnitsUri, itemToRemove.id);
        activity.getContentResolver().delete(uri, "", null);
        activity.showUnits();
    }
}
