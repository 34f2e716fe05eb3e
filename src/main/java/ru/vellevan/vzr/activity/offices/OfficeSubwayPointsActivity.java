/*
 * Lists the offices of one subway station, grouped by office type with a header row per group and
 * sorted by distance from the passed location. Points, location and station name arrive as intent
 * extras, and two cursor loaders fetch the station name map and the city's stations. Once both
 * loaders have returned rows, buildContainers rebuilds the rows, mapStationsToPoint attaches
 * matching stations to each point, and applyResults hands everything to the list view. containers
 * and location are package-visible for PointContainerComparator and SubwayPointClickListener.
 */
package ru.vellevan.vzr.activity.offices;

import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.vellevan.vzr.models.officies.Point;
import ru.vellevan.vzr.models.officies.PointContainer;
import ru.vellevan.vzr.models.officies.SubwayStation;
import ru.vellevan.vzr.provider.VzrContentProvider;
import ru.vellevan.vzr.store.OfficeSettings;
import ru.vellevan.travel.view.OfficePointsListView;
import ru.vellevan.travel.view.TopMenuView;
import ru.ingos.travel.R;

public class OfficeSubwayPointsActivity extends AbstractOfficesActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    private TopMenuView topMenuView;
    private OfficePointsListView pointsListView;
    private String stationName;
    Location location;
    protected List<SubwayStation> subwayStations;
    private List<Point> points;
    private LoaderManager loaderManager;
    private String cityIsn;
    /**
     * These flags become true only on a non-empty result. Both must be true before the list is
     * built from loader data.
     */
    private boolean namesLoaded = false;
    private boolean stationsLoaded = false;
    /**
     * Rows in display order. SubwayPointClickListener indexes this list by list position, so it
     * must match what the list view shows.
     */
    List<PointContainer> containers = new ArrayList<>();
    /**
     * Only points with a non-empty subway field get an entry here.
     */
    private Map<Point, List<SubwayStation>> stationsByPoint = new HashMap<>();
    private HashMap<String, String> subwayNames = new HashMap<>();
    private List<SubwayStation> stations = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readExtras();
        bindViews();

        // Runs before any loader result arrives, while the station list is still empty.
        // applyResults then shows nothing unless the names are already loaded.
        buildContainers();
        applyResults();
    }

    private void readExtras() {
        Intent intent = getIntent();

        stationName = intent.getStringExtra("SUBWAY_STATION_NAME");
        location = intent.getParcelableExtra("CURRENT_LOCATION");
        points = intent.getParcelableArrayListExtra("SUBWAY_POINTS");
        subwayStations = intent.getParcelableArrayListExtra("SUBWAY_STATION_LIST");
        cityIsn = new OfficeSettings(this).getCityIsn();

        loaderManager = getSupportLoaderManager();

        loadSubwayNames();
        loadStations();
    }

    private void loadStations() {
        if (loaderManager.getLoader(2) == null) loaderManager.initLoader(2, null, this);
        else loaderManager.restartLoader(2, null, this);
    }

    private void loadSubwayNames() {
        if (loaderManager.getLoader(1) == null) loaderManager.initLoader(1, null, this);
        else loaderManager.restartLoader(1, null, this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_office_subway_points;
    }

    protected void bindViews() {
        topMenuView = (TopMenuView) findViewById(R.id.activity_office_subway_points_top_menu_view);
        pointsListView = (OfficePointsListView) findViewById(R.id.activity_office_subway_points_list_view);

        // Shows the raw extra first. applyResults later replaces it with the name found in
        // subwayNames, using stationName as the key.
        topMenuView.setTitle(stationName);
        pointsListView.setOnItemClickListener(new SubwayPointClickListener(this));
    }

    private void applyResults() {
        if (namesLoaded) {
            topMenuView.setTitle(subwayNames.get(stationName));
            pointsListView.setOfficePoints(containers, stationsByPoint, subwayNames);
        }
    }

    private void buildContainers() {
        containers.clear();
        int regulationCount = 0;
        int salesCount = 0;
        int bothCount = 0;

        // One Location object is reused for every point. distanceTo reads its coordinates
        // immediately, so overwriting them on the next pass does not affect earlier distances.
        Location officeLocation = new Location("");
        for (Point point : points) {
            PointContainer container = new PointContainer();
            container.point = point;

            container.type = getPointType(point);

            // The per-type counts decide which header rows are added below: -1 counts into
            // bothCount, 0 into salesCount and 1 into regulationCount. Any other type gets no
            // header.
            switch (container.type) {
                case -1:
                    bothCount++;
                    break;
                case 0:
                    salesCount++;
                    break;
                case 1:
                    regulationCount++;
                    break;
            }

            // Without a location the distance keeps its default. Because the sort is stable, the
            // rows of a group then keep their input order.
            if (location != null) {
                officeLocation.setLatitude(point.lat);
                officeLocation.setLongitude(point.lng);
                container.distance = location.distanceTo(officeLocation);
            }

            containers.add(container);
            mapStationsToPoint(point);
        }

        if (bothCount > 0) {
            // A header row carries section = true and its group's count, but no point.
            PointContainer container = new PointContainer();
            container.type = -1;
            container.section = true;
            container.name = "Офисы урегулирования и продаж";
            container.pointsCount = bothCount;
            containers.add(container);
        }

        if (salesCount > 0) {
            PointContainer container = new PointContainer();
            container.type = 0;
            container.section = true;
            container.name = "Офисы продаж";
            container.pointsCount = salesCount;
            containers.add(container);
        }

        if (regulationCount > 0) {
            PointContainer container = new PointContainer();
            container.type = 1;
            container.section = true;
            container.name = "Офисы урегулирования";
            container.pointsCount = regulationCount;
            containers.add(container);
        }

        // Example: point types 0, -1, 0 give headers for -1 and 0. They sort as: header -1, the -1
        // point, header 0, then the two 0 points by distance.
        Collections.sort(containers, new PointContainerComparator(this));
    }

    private void mapStationsToPoint(Point point) {
        List<SubwayStation> pointStations = new ArrayList<>();

        if (!TextUtils.isEmpty(point.subway)) {
            // Wrapping in commas and dropping spaces after commas makes matching whole-entry. For
            // example, "A, BC" becomes ",A,BC,", which contains ",BC," but not ",B,".
            String pointSubways = "," + point.subway.replace(", ", ",") + ",";
            // The list is stored before it is filled and is then filled in place. put replaces any
            // list from an earlier build for an equal point.
            stationsByPoint.put(point, pointStations);

            for (SubwayStation station : stations) {
                if (pointSubways.contains("," + station.title + ",")) {
                    if (!pointStations.contains(station)) {
                        pointStations.add(station);
                    }
                }
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri baseUri;
        String selection = null;
        String[] selectionArgs = null;
        switch (id) {
            case 1:
                baseUri = VzrContentProvider.stationNameIsnUri;
                break;
            case 2:
                baseUri = VzrContentProvider.subwayStationsUri;
                selection = "remote_id = ?";
                selectionArgs = new String[]{String.valueOf(cityIsn)};
                break;

            default:
                baseUri = null;
                break;
        }
        return new CursorLoader(this, baseUri, null, selection, selectionArgs, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Rewinds the cursor, because the same cursor can be delivered again after being read to
        // the end.
        cursor.moveToPosition(-1);
        switch (loader.getId()) {
            case 1:
                while (cursor.moveToNext()) {
                    String isn = cursor.getString(cursor.getColumnIndex("isn"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));

                    subwayNames.put(isn, name);
                }
                if (!subwayNames.isEmpty()) {
                    namesLoaded = true;
                }
                break;
            case 2:
                // Cleared so that a reload replaces the stations instead of appending to them. The
                // name map in case 1 is never cleared.
                stations.clear();

                while (cursor.moveToNext()) {
                    SubwayStation station = new SubwayStation();
                    station.id = cursor.getInt(cursor.getColumnIndex("_id"));
                    station.title = cursor.getString(cursor.getColumnIndex("name"));
                    station.officeIsn = cursor.getLong(cursor.getColumnIndex("city_id"));

                    if (!stations.contains(station)) {
                        stations.add(station);
                    }
                }
                if (!stations.isEmpty()) {
                    stationsLoaded = true;
                }
                break;
        }
        // Either loader may finish first. The rows are rebuilt only once both flags are true, and
        // again on every later delivery.
        if (stationsLoaded && namesLoaded) {
            buildContainers();
            applyResults();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

}
