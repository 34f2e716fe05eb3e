/*
 * Builds the info window for a tapped office marker. It finds the Point by marker id in the map
 * fragment's pointsByMarker, then fills the distance, subway, address and phone rows of an
 * inflated layout. Returning a full view from getInfoWindow and null from getInfoContents makes
 * the map use this view as the whole window.
 */
package ru.vellevan.vzr.fragment.office;

import android.location.Location;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import ru.vellevan.vzr.models.officies.Point;
import ru.ingos.travel.R;

class OfficeInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    final OfficeMapFragment fragment;

    OfficeInfoWindowAdapter(OfficeMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        Point point = fragment.pointsByMarker.get(marker.getId());

        View infoWindow = fragment.officesActivity.getLayoutInflater().inflate(R.layout.map_info_window_layout, null);

        if (fragment.currentLocation != null) {
            Location l = new Location("");
            l.setLatitude(point.lat);
            l.setLongitude(point.lng);

            // distanceTo returns metres, so dividing by 1000 gives kilometres. For example, 2340 m
            // becomes 2.34 and prints as "2.3 км" with the locale's decimal mark. Without a
            // location, the distance row keeps its inflated text.
            float distance = fragment.currentLocation.distanceTo(l) / 1000;

            ((TextView) infoWindow
                    .findViewById(R.id.map_info_window_layout_distance_text))
                    .setText(String.format("%s км", fragment.distanceFormat.format(distance)));
        }

        String subwayName = fragment.formatSubwayNames(point);

        RelativeLayout subwayContainer = (RelativeLayout) infoWindow
                .findViewById(R.id.map_info_window_layout_subway_container);

        // Null or empty subway text hides the whole subway container instead of showing an empty
        // row.
        if (!TextUtils.isEmpty(subwayName)) {
            subwayContainer.setVisibility(View.VISIBLE);
            ((TextView) infoWindow
                    .findViewById(R.id.map_info_window_layout_subway_text))
                    .setText(subwayName);
        } else {
            subwayContainer.setVisibility(View.GONE);
        }

        ((TextView) infoWindow
                .findViewById(R.id.map_info_window_layout_address_text))
                .setText(Html.fromHtml(point.address));

        String title = "";
        String phones = fragment.formatPhones(point.phone);

        // Type 0 shows the sales title and 1 the claims title. Type -1 shows both titles, each
        // followed by the same phone list. Any other type leaves the phone row empty.
        switch (fragment.getPointType(point)) {
            case 0:
                title = fragment.salePhonesTitle + phones;
                break;
            case 1:
                title = fragment.claimPhonesTitle + phones;
                break;
            case -1:
                title = fragment.claimPhonesTitle + phones + "\n" + fragment.salePhonesTitle + phones;
                break;
        }

        ((TextView) infoWindow
                .findViewById(R.id.map_info_window_layout_phones_text))
                .setText(title);

        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
