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
    public int a(MotionEvent ev) {
        // Returns -1 whenever c(ev) is 0; any other result comes from the base class.
        return c(ev) == 0 ? -1 : super.a(ev);
    }
}
