/*
 * Drop handler for the drag-sortable weather list that moves one presenter within the activity's
 * list and hands the reordered list back to the view.
 */
package ru.vellevan.vzr.activity.utility.weather;

import com.mobeta.android.dslv.DragSortListView;

import ru.vellevan.vzr.weather.WeatherPresenter;

class WeatherDragListener implements DragSortListView.DropListener {

    final WeatherListActivity activity;

    WeatherDragListener(WeatherListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void drop(int from, int to) {
        // Removing and then inserting moves the item: for [A, B, C, D], drop(0, 2) gives [B, C, A,
        // D].
        WeatherPresenter weatherController = activity.weatherControllers.remove(from);
        activity.weatherControllers.add(to, weatherController);
        activity.listView.setWeatherControllers(activity.weatherControllers);
    }
}
