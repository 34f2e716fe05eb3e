/*
 * A long press on the search map opens an input dialog asking for a place name. The pressed
 * coordinates travel with NewPlaceNameCallback, which selects a place under the entered name.
 */
package ru.vellevan.vzr.activity.utility.planner;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import ru.vellevan.travel.view.InputDialog;
import ru.ingos.travel.R;

class MapLongPressListener implements GoogleMap.OnMapLongClickListener
{
	final SearchPlaceActivity activity;

	MapLongPressListener(SearchPlaceActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onMapLongClick(LatLng latLng)
	{
		String title = activity.getString(R.string.activity_planner_search_place_dialog_title);
		String hint = activity.getString(R.string.activity_planner_search_place_edit_dialog_hint);

		new InputDialog(activity.getActivity(), title, null, hint,
				new NewPlaceNameCallback(this, latLng), null, null).show();
	}
}
