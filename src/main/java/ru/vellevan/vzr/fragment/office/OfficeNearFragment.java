/*
 * List tab of the office screens. Each data load wraps every Point in a PointContainer with its
 * type and distance, then adds one section row for each of types 0 and 1 that has points. The rows
 * are sorted and handed to OfficePointsListView. A map from each point to the stations named in
 * its subway text goes along with the subway labels. OfficeItemClickListener reads containers by
 * the tapped row position.
 */
package ru.vellevan.vzr.fragment.office;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.vellevan.vzr.models.officies.Point;
import ru.vellevan.vzr.models.officies.PointContainer;
import ru.vellevan.vzr.models.officies.SubwayStation;
import ru.vellevan.travel.view.OfficePointsListView;
import ru.ingos.travel.R;

public class OfficeNearFragment extends OfficeBaseFragment {

    List<PointContainer> containers = new ArrayList<>();

    private OfficePointsListView listView;

    /**
     * Only points with non-empty subway text get an entry.
     */
    private Map<Point, List<SubwayStation>> subwaysByPoint = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_office_near, container, false);

        listView = (OfficePointsListView) view.findViewById(R.id.fragment_office_near_list_view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindListClicks();
    }

    private void bindListClicks() {
        listView.setOnItemClickListener(new OfficeItemClickListener(this));
    }

    @Override
    public void loadOfficeData() {
        super.loadOfficeData();

        int salePointsCount = 0;
        int serviceCenterPointsCount = 0;

        containers.clear();

        // One Location is reused for every point; only its coordinates change before each
        // distanceTo call.
        Location pl = new Location("");

        for (Point point : points) {

            PointContainer container = new PointContainer();
            container.point = point;

            int type = getPointType(point);
            container.type = type;

            switch (type) {
                case 0:
                    salePointsCount++;
                    break;
                case 1:
                    serviceCenterPointsCount++;
                    break;
            }

            // With no current location, the distance field is not set.
            if (currentLocation != null) {
                pl.setLatitude(point.lat);
                pl.setLongitude(point.lng);
                container.distance = currentLocation.distanceTo(pl);
            }

            containers.add(container);

            collectSubwayStations(point);
        }

        // Section rows carry only type, section flag, name and count, and type -1 points get no
        // section row. For example, two sale points and one claim point give a sale header with
        // count 2 and a claim header with count 1.
        if (salePointsCount > 0) {
            PointContainer groupByType = new PointContainer();
            groupByType.type = 0;
            groupByType.section = true;
            groupByType.name = "Офисы продаж";
            groupByType.pointsCount = salePointsCount;
            containers.add(groupByType);
        }

        if (serviceCenterPointsCount > 0) {
            PointContainer groupByType = new PointContainer();
            groupByType.type = 1;
            groupByType.section = true;
            groupByType.name = "Офисы урегулирования";
            groupByType.pointsCount = serviceCenterPointsCount;
            containers.add(groupByType);
        }

        // After sorting, the rows in that example read: sale header, the two sale points by
        // distance, claim header, claim point. Any type -1 points come first.
        Collections.sort(containers, new PointContainerComparator(this));

        showPoints();
    }

    private void collectSubwayStations(Point point) {
        List<SubwayStation> subwayStationsList = new ArrayList<>();

        if (!TextUtils.isEmpty(point.subway)) {
            String aroundSubways = "," + point.subway.replace(", ", ",") + ",";

            subwaysByPoint.put(point, subwayStationsList);

            for (SubwayStation station : subwayStations) {
                // Stations already added are skipped, so a station repeated in the list appears
                // once per point.
                if (aroundSubways.contains("," + station.title + ",") && !subwayStationsList.contains(station)) {
                    subwayStationsList.add(station);
                }
            }
        }
    }

    private void showPoints() {
        listView.setOfficePoints(containers, subwaysByPoint, subwayLabels);
    }
}
