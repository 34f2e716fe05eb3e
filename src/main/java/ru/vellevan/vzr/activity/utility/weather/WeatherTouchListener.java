/*
 * Drag-sort controller for the weather list view that keeps the library's drag-start logic
 * unchanged and holds a reference to the owning activity.
 */
package ru.vellevan.vzr.activity.utility.weather;

import android.view.MotionEvent;

import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

class WeatherTouchListener extends DragSortController {

    final WeatherListActivity activity;

    WeatherTouchListener(WeatherListActivity activity, DragSortListView dslv) {
        super(dslv);
        this.activity = activity;
    }

    @Override
    public int startDragPosition(MotionEvent ev) {
        return super.startDragPosition(ev);
    }
}
