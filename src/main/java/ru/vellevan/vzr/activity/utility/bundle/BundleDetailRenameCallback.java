/*
 * Receives the text from the rename dialog and applies it to one unit in memory only. The updated
 * flag makes saveUnits write the name later.
 */
package ru.vellevan.vzr.activity.utility.bundle;

import ru.vellevan.vzr.models.utility.bundle.BundleUnit;
import ru.vellevan.travel.view.TextInputCallback;

class BundleDetailRenameCallback implements TextInputCallback {
    final BundleDetailActivity activity;
    final BundleUnit unit;

    BundleDetailRenameCallback(BundleDetailActivity activity, BundleUnit unit) {
        this.activity = activity;
        this.unit = unit;
    }

    @Override
    public void onTextEntered(String text) {
        // Empty text leaves the name as it was.
        if (!text.isEmpty()) {
            this.unit.name = text;
            this.unit.updated = true;
            activity.showUnits();
        }
    }
}
