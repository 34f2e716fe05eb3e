/*
 * Applies a drag-and-drop move to the list screen's items and renumbers sort_order from 1. Unlike
 * the detail screen, no row is pinned.
 */
package ru.vellevan.vzr.activity.utility.bundle;

import ru.vellevan.vzr.models.utility.bundle.BundleItem;

class BundleListDropListener implements com.mobeta.android.dslv.DragSortListView.DropListener {
    final BundleListActivity activity;

    BundleListDropListener(BundleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void drop(int from, int to) {
        // Example: with a,b,c and a drop from 0 to 2 the list becomes b,c,a, and all three get new
        // orders 1, 2 and 3 and are flagged.
        BundleItem item = activity.items.remove(from);
        activity.items.add(to, item);
        for (int i = 0; i < activity.items.size(); ++i) {
            BundleItem n = activity.items.get(i);
            if (n.order != i + 1) {
                n.order = i + 1;
                n.updated = true;
            }
        }
        activity.showBundles();
    }
}
