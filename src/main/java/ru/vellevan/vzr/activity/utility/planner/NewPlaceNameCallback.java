/*
 * Receives the name typed in the long-press dialog and selects a place with that name at the
 * pressed coordinates. An empty entry selects nothing.
 */
package ru.vellevan.vzr.activity.utility.planner;

import com.google.android.gms.maps.model.LatLng;

import ru.vellevan.travel.view.TextInputCallback;

class NewPlaceNameCallback implements TextInputCallback
{
	final MapLongPressListener outer;
	final LatLng latLng;

	NewPlaceNameCallback(MapLongPressListener outer, LatLng latLng)
	{
		this.outer = outer;
		this.latLng = latLng;
	}

	@Override
	public void onTextEntered(String input)
	{
		if (!input.isEmpty())
		{
			outer.activity.selectPlace(input, latLng);
		}
	}
}
