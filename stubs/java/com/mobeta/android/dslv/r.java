// Stand-in for DragSortListView's RemoveListener under its scrambled name com.mobeta.android.dslv.r:
// implementers write a(which); remove(which) hands on to it, so an r works as a RemoveListener.
package com.mobeta.android.dslv;

public interface r extends DragSortListView.RemoveListener {

    void a(int which);

    @Override
    default void remove(int which) {
        a(which);
    }
}
