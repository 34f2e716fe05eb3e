/*
 * Applies a drag-and-drop move to the activity's units and renumbers sort_order, marking changed
 * units for saveUnits.
 */
package ru.vellevan.vzr.activity.utility.bundle;

import ru.vellevan.vzr.models.utility.bundle.BundleUnit;

class BundleDetailDropListener implements com.mobeta.android.dslv.DragSortListView.DropListener {
    final BundleDetailActivity activity;

    BundleDetailDropListener(BundleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void drop(int from, int to) {
        // Keeps the first row fixed, matching the controller that never starts a drag there.
        if (from == 0 || to == 0)
            return;

        BundleUnit item = activity.units.remove(from);
        activity.units.add(to, item);

        // Renumbers from 1 and flags only the units whose order changed. With orders 1,2,3,4 and a
        // drop from 3 to 1, the list becomes a,d,b,c, so d, b and c get 2, 3 and 4 and are flagged
        // while a is untouched.
        for (int i = 0; i < activity.units.size(); ++i) {
            BundleUnit n = activity.units.get(i);
            if (n.order != i + 1) {
                n.order = i + 1;
                n.updated = true;
            }
        }

        activity.showUnits();
    }
}
