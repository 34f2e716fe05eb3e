/*
 * Handles a remove gesture in the drag-sort list. It drops the place at that position from the
 * activity's in-memory list and deletes its planner row, then deletes the first weather-places row
 * with identical coordinates, and finally refreshes the screen.
 */
package ru.vellevan.vzr.activity.utility.planner;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;

import com.mobeta.android.dslv.DragSortListView;

import ru.vellevan.vzr.models.utility.planner.Place;
import ru.vellevan.vzr.provider.VzrContentProvider;

class PlaceRemover implements DragSortListView.RemoveListener {

    final ChosenPlacesActivity activity;

    PlaceRemover(ChosenPlacesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void remove(int which) {
        // which is a list position; the list view is filled from places, so the two line up.
        // Removing in memory first lets refreshPlaces show the change before any loader reload.
        Place place = activity.places.remove(which);
        ContentResolver contentResolver = activity.getContentResolver();
        Uri uri = ContentUris.withAppendedId(VzrContentProvider.plannerPlacesUri, place.id);
        contentResolver.delete(uri, "", null);
        // Coordinates are matched with exact double equality, and the break limits the delete to
        // the first matching saved place.
        for (Place savedPlace : activity.savedPlaces) {
            if (savedPlace.lat == place.lat && savedPlace.lng == place.lng) {
                contentResolver.delete(ContentUris.withAppendedId(VzrContentProvider.weatherPlacesUri, savedPlace.id), "", null);
                break;
            }
        }
        activity.refreshPlaces();
    }
}
