/*
 * Handles taps on the subway list. It takes the entry at the tapped position in the fragment's
 * stations list and finds the offices grouped under that station's title in stationPoints. It then
 * opens either the detail screen for a single office or the station's office list screen, passing
 * the current location either way.
 */
package ru.vellevan.vzr.fragment.office;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import ru.vellevan.vzr.activity.offices.OfficeDetailActivity;
import ru.vellevan.vzr.activity.offices.OfficeSubwayPointsActivity;
import ru.vellevan.vzr.models.officies.Point;
import ru.vellevan.vzr.models.officies.SubwayStation;

class SubwayItemClickListener implements AdapterView.OnItemClickListener {
	final SubwaySearchFragment fragment;
	
	SubwayItemClickListener(SubwaySearchFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// The position indexes the same stations list that was pushed to the list view, header
		// entries included.
		final SubwayStation station = fragment.stations.get(position);
		Bundle bundle;
		ArrayList<Point> points = (ArrayList<Point>) fragment.stationPoints.get(station.title);
		// With exactly one office the detail screen opens directly. With zero or several offices
		// the list screen gets every match plus the full station list.
		if (points.size() == 1) {
			final Point point = points.get(0);
			bundle = new Bundle();
			bundle.putParcelable("OFFICE_POINT", point);
			bundle.putParcelable("CURRENT_LOCATION", fragment.currentLocation);
			fragment.openActivity(OfficeDetailActivity.class, bundle);
		} else {
			bundle = new Bundle();
			bundle.putString("SUBWAY_STATION_NAME", station.title);
			bundle.putParcelable("CURRENT_LOCATION", fragment.currentLocation);
			bundle.putParcelableArrayList("SUBWAY_POINTS",
					(ArrayList<Point>) points);
			bundle.putParcelableArrayList("SUBWAY_STATION_LIST",
					(ArrayList<SubwayStation>) fragment.subwayStations);
			fragment.openActivity(OfficeSubwayPointsActivity.class, bundle);
		}
		
	}
}
