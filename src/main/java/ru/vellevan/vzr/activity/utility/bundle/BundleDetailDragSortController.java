/*
 * Lets DragSortListView start a drag from any row except the first, so position 0 can never be
 * picked up. BundleDetailDropListener also ignores drops onto that position, which keeps the first
 * unit in place.
 */
package ru.vellevan.vzr.activity.utility.bundle;

import android.view.MotionEvent;

import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

class BundleDetailDragSortController extends DragSortController {
    final BundleDetailActivity activity;

    BundleDetailDragSortController(BundleDetailActivity activity, DragSortListView dslv) {
        super(dslv);
        this.activity = activity;
    }

    @Override
    public int startDragPosition(MotionEvent ev) {
        // Returns -1 whenever dragHandleHitPosition(ev) is 0; any other result comes from the base
        // class.
        return dragHandleHitPosition(ev) == 0 ? -1 : super.startDragPosition(ev);
    }
}
