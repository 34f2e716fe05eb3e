// Stand-in for DragSortListView's controller subclass under its scrambled name
// com.mobeta.android.dslv.a_2 (WeatherTouchListener extends it; used as a DragSortController).
package com.mobeta.android.dslv;

public class a_2 extends DragSortController {

    public a_2(DragSortListView listView) {
        super(listView);
    }
}
