/*
 * Opens OfficeDetailActivity for a tapped row of the near-offices list, passing the row's Point
 * and the fragment's current location as parcelables.
 */
package ru.vellevan.vzr.fragment.office;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import ru.vellevan.vzr.activity.offices.OfficeDetailActivity;
import ru.vellevan.vzr.models.officies.PointContainer;

class OfficeItemClickListener implements AdapterView.OnItemClickListener {

    final OfficeNearFragment fragment;

    OfficeItemClickListener(OfficeNearFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used as an index into the sorted containers list that showPoints hands to
        // the list view.
        PointContainer pointContainer = fragment.containers.get(position);

        Bundle bundle = new Bundle();
        bundle.putParcelable("OFFICE_POINT", pointContainer.point);
        bundle.putParcelable("CURRENT_LOCATION", fragment.currentLocation);

        fragment.openActivity(OfficeDetailActivity.class, bundle);
    }
}
