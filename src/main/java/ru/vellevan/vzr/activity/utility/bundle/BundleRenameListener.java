/*
 * Receives the text from the rename dialog and applies it to one bundle item, marking the item
 * updated and redrawing the list.
 */
package ru.vellevan.vzr.activity.utility.bundle;

import ru.vellevan.vzr.models.utility.bundle.BundleItem;
import ru.vellevan.travel.view.TextInputCallback;

class BundleRenameListener implements TextInputCallback {
    final BundleListActivity listActivity;
    final BundleItem item;

    BundleRenameListener(BundleListActivity activity, BundleItem bundleItem) {
        listActivity = activity;
        item = bundleItem;
    } @Override public void onTextEntered(String newName) {
        // An empty entry is ignored, so the name and the updated flag stay as they were.
        if (!newName.isEmpty()) {
            item.name = newName;
            item.updated = true;
            listActivity.showBundles();
        }
    }
}
