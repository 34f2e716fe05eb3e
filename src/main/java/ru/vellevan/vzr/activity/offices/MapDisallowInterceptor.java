/*
 * Lets the embedded map keep touch gestures inside the office detail scroll view.
 */
package ru.vellevan.vzr.activity.offices;

import ru.vellevan.vzr.view.map.MapTouchListener;

class MapDisallowInterceptor implements MapTouchListener {
    private final OfficeDetailActivity activity;

    MapDisallowInterceptor(OfficeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapTouched() {
        // Stops the scroll view from taking the current gesture, so vertical drags pan the map
        // instead of scrolling the page.
        activity.scrollView.requestDisallowInterceptTouchEvent(true);
    }
}
