/*
 * Draws one marker per office on a Google map and fits the camera to them. Tapping a marker shows
 * an OfficeInfoWindowAdapter window, and tapping that window opens the office details. onResume
 * takes the map from a nested SupportMapFragment, while loadOfficeData posts an
 * OfficeMapRenderTask to the map container so drawing happens later on the UI thread.
 * pointsByMarker links marker ids to Points and is shared with the adapter and the click listener.
 */
package ru.vellevan.vzr.fragment.office;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Map;

import ru.vellevan.vzr.models.officies.Point;
import ru.vellevan.vzr.models.officies.SubwayStation;
import ru.vellevan.vzr.util.UiUtils;
import ru.ingos.travel.R;

public class OfficeMapFragment extends OfficeBaseFragment {

    private RelativeLayout mapContainer;

    private GoogleMap map;

    /**
     * Phone section titles and the distance formatter read by OfficeInfoWindowAdapter; all three
     * are set in initTexts.
     */
    String claimPhonesTitle;
    String salePhonesTitle;
    DecimalFormat distanceFormat;

    /**
     * Maps marker id to Point; each render clears and refills it together with the map's markers.
     */
    Map<String, Point> pointsByMarker = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_office_map, container, false);

        mapContainer = (RelativeLayout) view.findViewById(R.id.fragment_office_map_content_view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initTexts();

        // super.onViewCreated has already run this override once, before initTexts, so a second
        // render is posted here.
        loadOfficeData();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The map is only taken here, so renderMarkers returns early until onResume has run.
        initMap();
    }

    private void initTexts() {
        claimPhonesTitle = getString(R.string.fragment_office_map_claim_phones_title);
        salePhonesTitle = getString(R.string.fragment_office_map_sale_phones_title);

        // The pattern "##.#" keeps at most one fraction digit, so 12.34 prints as 12.3 and 3.0 as
        // 3. Grouping by three with a space prints 1234.5 as "1 234.5", with the locale's decimal
        // mark.
        distanceFormat = new DecimalFormat("##.#");
        DecimalFormatSymbols symbols = distanceFormat.getDecimalFormatSymbols();
        symbols.setGroupingSeparator(' ');
        distanceFormat.setGroupingUsed(true);
        distanceFormat.setGroupingSize(3);
        distanceFormat.setDecimalFormatSymbols(symbols);
    }

    private void initMap() {
        SupportMapFragment mapFragment = (SupportMapFragment) getFragmentManager()
                .findFragmentById(R.id.fragment_office_map_fragment);

        if (mapFragment != null) {
            map = mapFragment.getMap();

            if (map != null) {
                map.b(true);
                map.setInfoWindowAdapter(new OfficeInfoWindowAdapter(this));
                map.setOnInfoWindowClickListener(new OfficeMarkerClickListener(this));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removes the nested map fragment when the view goes away. Exceptions are swallowed, and
        // one thrown before the last line leaves map set.
        try {
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction()
                    .remove(fragmentManager.findFragmentById(R.id.fragment_office_map_fragment)).commit();
            map = null;
        } catch (Exception e) {}
    }

    @Override
    public void loadOfficeData() {
        super.loadOfficeData();

        mapContainer.post(new OfficeMapRenderTask(this));
    }

    String formatPhones(String phone) {
        return phone == null ? "" : phone.replace("<br>", "").replace(", ", ",").replace(",", "\n");
    }

    final String formatSubwayNames(Point point) {

        String subwayName;

        if (TextUtils.isEmpty(point.subway)) {
            subwayName = null;
        } else {
            StringBuilder builder = new StringBuilder();

            // Wraps the list in commas so a station matches only as a whole item: "A, B" becomes
            // ",A,B,", which contains ",B," but not part of a longer name.
            String aroundSubways = "," + point.subway.replace(", ", ",") + ",";

            for (SubwayStation station : subwayStations) {
                if (aroundSubways.contains("," + station.title + ",")) {
                    builder.append(builder.length() > 0 ? ", " : "")
                            .append(subwayLabels.get(station.title));
                }
            }

            subwayName = builder.toString();
        }

        return subwayName;
    }

    final void renderMarkers() {
        if (points == null || map == null) {
            return;
        }

        map.clear();

        pointsByMarker.clear();

        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

        // Icons by point type: -1 both, 0 sales, 1 claims; any other type keeps resource id 0.
        if (points != null && !points.isEmpty()) {

            for (Point point : points) {

                LatLng coordinates = new LatLng(point.lat, point.lng);
                boundsBuilder.include(coordinates);

                int markerResId = 0;

                switch (getPointType(point)) {
                    case -1:
                        markerResId = R.drawable.icon_office_map_pin_both;
                        break;
                    case 0:
                        markerResId = R.drawable.icon_office_map_pin_sales;
                        break;
                    case 1:
                        markerResId = R.drawable.icon_office_map_pin_claim;
                        break;
                }

                Marker marker = map.addMarker(new MarkerOptions()
                        .position(coordinates)
                        .icon(BitmapDescriptorFactory.fromResource(markerResId)));

                pointsByMarker.put(marker.getId(), point);
            }

            LatLngBounds bounds = boundsBuilder.build();
            int padding = (int) UiUtils.dpToPx(25.0F, officesActivity);

            CameraUpdate cameraUpdate;

            // A single point gives zero-size bounds, so the camera centres on it at zoom 16.
            // Otherwise the bounds are fitted to the container's pixel size with 25 dp of padding.
            if (points.size() == 1) {
                cameraUpdate = CameraUpdateFactory.newCameraPosition(
                        new CameraPosition.Builder()
                                .target(bounds.getCenter())
                                .zoom(16.0F).build());
            } else {
                cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, mapContainer.getWidth(), mapContainer.getHeight(), padding);
            }

            map.a(cameraUpdate);
        }
    }
}
