// Stand-in for DragSortListView's DropListener under its scrambled name com.mobeta.android.dslv.m:
// implementers write a_(from, to); drop(from, to) hands on to it, so an m works as a DropListener.
package com.mobeta.android.dslv;

public interface m extends DragSortListView.DropListener {

    void a_(int from, int to);

    @Override
    default void drop(int from, int to) {
        a_(from, to);
    }
}
