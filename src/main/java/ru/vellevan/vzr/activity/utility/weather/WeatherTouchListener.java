package ru.vellevan.vzr.activity.utility.weather;

import android.view.MotionEvent;

import com.mobeta.android.dslv.DragSortListView;
import com.mobeta.android.dslv.a_2;

class WeatherTouchListener extends a_2 {

    final WeatherListActivity activity;

    WeatherTouchListener(WeatherListActivity activity, DragSortListView dslv) {
        super(dslv);
        this.activity = activity;
    }

    /**
     * This only delegates to the superclass, so touch handling is unchanged.
     */
    @Override
    public int a(MotionEvent ev) {
        return super.a(ev);
    }
}
