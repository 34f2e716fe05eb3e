/*
 * Tapping a place in the list opens PlaceNoteActivity with the place's id, name and note. Taps are
 * ignored while drag editing is on.
 */
package ru.vellevan.vzr.activity.utility.planner;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import ru.vellevan.vzr.models.utility.planner.Place;

class PlaceItemClickListener implements AdapterView.OnItemClickListener
{
	final ChosenPlacesActivity activity;

	PlaceItemClickListener(ChosenPlacesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
	{
		if (!activity.dragEnabled)
		{
			Place place = activity.places.get(position);
			Bundle bundle = new Bundle();
			bundle.putInt("PLACE_ID", place.id);
			bundle.putString("PLACE_NAME", place.name);
			// A missing note is sent as an empty string, so PLACE_NOTE is never null.
			bundle.putString("PLACE_NOTE", place.note != null ? place.note : "");

			activity.openActivityWithBundle(PlaceNoteActivity.class, bundle);
		}
	}
}
