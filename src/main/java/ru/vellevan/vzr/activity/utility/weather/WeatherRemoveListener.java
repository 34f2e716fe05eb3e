/*
 * Removal handler for the weather list. It takes the presenter out of the activity's list, deletes
 * that place's stored row through the content provider, and then refreshes the list, the route
 * section and the empty view in that order.
 */
package ru.vellevan.vzr.activity.utility.weather;

import android.content.ContentUris;
import android.net.Uri;

import com.mobeta.android.dslv.DragSortListView;

import ru.vellevan.vzr.provider.VzrContentProvider;
import ru.vellevan.vzr.weather.WeatherPresenter;

class WeatherRemoveListener implements DragSortListView.RemoveListener {

    final WeatherListActivity activity;

    WeatherRemoveListener(WeatherListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void remove(int which) {
        WeatherPresenter weatherController = activity.weatherControllers.remove(which);
        int id = weatherController.getLocation().getExtras().getInt("VZR_PLACE_ID");
        // Only a place carrying a positive id has a row deleted from storage. For id 7 the URI is
        // the weather places URI with /7 appended.
        if (id > 0) {
            Uri uri = ContentUris.withAppendedId(VzrContentProvider.weatherPlacesUri, id);
            activity.getContentResolver().delete(uri, "", null);
        }
        activity.listView.setWeatherControllers(activity.weatherControllers);
        activity.updateRouteSection();
        activity.updateEmptyView();
    }
}
