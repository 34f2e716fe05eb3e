/*
 * Opens OfficeDetailActivity for a tapped subway list row, passing the row's point and the
 * activity's current location. The position indexes containers directly, so this relies on the
 * list view showing containers in that same order.
 */
package ru.vellevan.vzr.activity.offices;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import ru.vellevan.vzr.models.officies.PointContainer;

class SubwayPointClickListener implements AdapterView.OnItemClickListener {
    final OfficeSubwayPointsActivity activity;

    SubwayPointClickListener(OfficeSubwayPointsActivity subwayPointsActivity) {
        this.activity = subwayPointsActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        PointContainer container = activity.containers.get(position);
        Bundle data = new Bundle();
        data.putParcelable("OFFICE_POINT", container.point);
        data.putParcelable("CURRENT_LOCATION", activity.location);
        activity.openActivityWithBundle(OfficeDetailActivity.class, data);
    }
}
