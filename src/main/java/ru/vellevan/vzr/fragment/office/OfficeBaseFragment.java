/*
 * Base for the office screens. onAttach keeps the host as an OfficePointsActivity. onViewCreated
 * copies the host's points, subway stations, location and label maps into protected fields that
 * subclasses read. Subclasses override loadOfficeData to rebuild their views after the copy, and
 * since it is public it can be run again to refresh.
 */
package ru.vellevan.vzr.fragment.office;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.vellevan.vzr.activity.offices.OfficePointsActivity;
import ru.vellevan.vzr.fragment.BaseFragment;
import ru.vellevan.vzr.models.officies.Point;
import ru.vellevan.vzr.models.officies.SubwayStation;

public class OfficeBaseFragment extends BaseFragment {

    protected OfficePointsActivity officesActivity;

    protected Location currentLocation;

    protected List<Point> points;

    protected ArrayList<SubwayStation> subwayStations;

    protected HashMap<String,String> subwayLabels;

    protected HashMap<String,String> regionLabels;

    @Override
    public void onAttach(Activity act) {
        super.onAttach(act);

        officesActivity = (OfficePointsActivity) act;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadOfficeData();
    }

    public void loadOfficeData() {
        // A detached fragment skips the copy, so the fields keep the values from the last load.
        if (!isDetached()) {
            subwayStations = officesActivity.getSubwayStations();
            points = officesActivity.getPoints();
            currentLocation = officesActivity.getLocation();
            regionLabels = officesActivity.getRegionNames();
            subwayLabels = officesActivity.getSubwayNames();
        }
    }

    protected int getPointType(Point point) {
        return officesActivity.getPointType(point);
    }

    /**
     * Collects the titles of stations whose officeIsn equals the point's cityId. The list is empty
     * when stations are not loaded or none match.
     */
    protected List<String> getSubwayTitles(Point point) {
        List<String> subwayTitles = new ArrayList<>();

        if (subwayStations != null) {
            for (SubwayStation station : subwayStations) {
                if (station.officeIsn == point.cityId) {
                    subwayTitles.add(station.title);
                }
            }
        }

        return subwayTitles;
    }
}
