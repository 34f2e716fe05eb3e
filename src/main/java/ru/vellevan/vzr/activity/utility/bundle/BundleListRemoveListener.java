package ru.vellevan.vzr.activity.utility.bundle;

import android.content.ContentUris;
import android.net.Uri;

import ru.vellevan.vzr.models.utility.bundle.BundleItem;
import ru.vellevan.vzr.provider.VzrContentProvider;

class BundleListRemoveListener implements com.mobeta.android.dslv.DragSortListView.RemoveListener {
    final BundleListActivity activity;

    BundleListRemoveListener(BundleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void remove(int which) {
        // Deletes the row at once, unlike renames and reorders; which must index items. Pending
        // edits are written first, as the reload after the delete clears items.
        activity.saveBundles();
        BundleItem itemToRemove = activity.items.remove(which);
        Uri uri = ContentUris.withAppendedId(VzrContentProvider.bundlesUri, itemToRemove.id);
        activity.getContentResolver().delete(uri, "", null);
        activity.showBundles();
    }
}
