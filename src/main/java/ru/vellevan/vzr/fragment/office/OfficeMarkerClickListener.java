/*
 * Opens OfficeDetailActivity when a marker's info window is tapped. It passes the marker's Point
 * and the current location under the same keys OfficeItemClickListener uses.
 */
package ru.vellevan.vzr.fragment.office;

import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import ru.vellevan.vzr.activity.offices.OfficeDetailActivity;
import ru.vellevan.vzr.models.officies.Point;

class OfficeMarkerClickListener implements GoogleMap.OnInfoWindowClickListener {

    final OfficeMapFragment fragment;

    OfficeMarkerClickListener(OfficeMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        Point point = fragment.pointsByMarker.get(marker.getId());

        // A marker id with no entry in pointsByMarker is ignored and opens no detail screen.
        if (point != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("OFFICE_POINT", point);
            bundle.putParcelable("CURRENT_LOCATION", fragment.currentLocation);
            fragment.openActivity(OfficeDetailActivity.class, bundle);
        }
    }
}
