/*
 * Base for planner screens that load two lists through loaders. Loader 0 reads the chosen planner
 * places ordered by sort_order, and loader 1 reads the weather places in the provider's default
 * order. Each result replaces places or savedPlaces wholesale. Only loader 0 calls the
 * refreshPlaces hook, so subclasses react to chosen-place changes and read savedPlaces when they
 * need it.
 */
package ru.vellevan.vzr.activity.utility.planner;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import java.util.ArrayList;
import java.util.List;

import ru.vellevan.vzr.activity.AbstractActivity;
import ru.vellevan.vzr.models.utility.planner.Place;
import ru.vellevan.vzr.provider.VzrContentProvider;

public abstract class PlannerActivity extends AbstractActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLoaders();
    }

    private void initLoaders() {
        LoaderManager loaderManager = getSupportLoaderManager();
        // initLoader reuses an existing loader with the same id and delivers its latest result
        // again, so the lists are refilled after a configuration change.
        loaderManager.initLoader(0, null, this);
        loaderManager.initLoader(1, null, this);
    }

    /* Content provider stuff */
    @Override
    public Loader<Cursor> onCreateLoader(int id, android.os.Bundle args) {
        // An unrecognised id leaves the URI null.
        Uri uri = null;
        String[] projection = null;
        String selection = null;
        String order = null;
        switch (id) {
            case 0:
                uri = VzrContentProvider.plannerPlacesUri;
                projection = new String[]{BaseColumns._ID,
                        "name",
                        "latitude",
                        "longitude",
                        "note",
                        "sort_order"};
                order = "sort_order ASC";
                break;
            case 1:
                uri = VzrContentProvider.weatherPlacesUri;
                projection = new String[]{BaseColumns._ID,
                        "name",
                        "latitude",
                        "longitude",
                        "sort_order"};
                break;
        }
        return new CursorLoader(this, uri, projection, selection, null, order);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A loader can deliver a cursor that has already been read, so it is rewound to before the
        // first row for the while loops below.
        cursor.moveToPosition(-1);
        switch (loader.getId()) {
            case 0:
                // Cleared rather than merged, so rows deleted in the provider disappear from the
                // list.
                places.clear();
                while (cursor.moveToNext()) {
                    Place place = new Place();
                    place.id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
                    place.name = cursor.getString(cursor.getColumnIndex("name"));
                    place.lat = cursor.getDouble(cursor.getColumnIndex("latitude"));
                    place.lng = cursor.getDouble(cursor.getColumnIndex("longitude"));
                    place.note = cursor.getString(cursor.getColumnIndex("note"));
                    place.order = cursor.getInt(cursor.getColumnIndex("sort_order"));
                    places.add(place);
                }
                refreshPlaces();
                break;
            // The weather query has no note column, so note is left at its default, and no refresh
            // is triggered.
            case 1:
                savedPlaces.clear();
                while (cursor.moveToNext()) {
                    Place place = new Place();
                    place.id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
                    place.name = cursor.getString(cursor.getColumnIndex("name"));
                    place.lat = cursor.getDouble(cursor.getColumnIndex("latitude"));
                    place.lng = cursor.getDouble(cursor.getColumnIndex("longitude"));
                    place.order = cursor.getInt(cursor.getColumnIndex("sort_order"));
                    savedPlaces.add(place);
                }
                break;
        }
    }

    /**
     * On reset both lists keep their last contents.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {}

    /* Called after the chosen places have been reloaded. */
    protected void refreshPlaces() {

    }

    /**
     * Filled by loader 0 and also changed directly by PlaceRemover; savedPlaces is used to match
     * coordinates against the weather list.
     */
    protected List<Place> places = new ArrayList<Place>();
    protected List<Place> savedPlaces = new ArrayList<Place>();
}
