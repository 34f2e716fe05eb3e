package ru.vellevan.vzr.activity.utility.planner;

import android.os.Handler;

import com.google.android.gms.maps.SupportMapFragment;

import ru.ingos.travel.R;

/**
 * Retries every 250 ms until the map fragment yields a map, then calls setUpViews once and
 * stops posting.
 */
class MapReadyPoller implements Runnable
{
	final ChosenPlacesActivity activity;
	final Handler handler;

	MapReadyPoller(ChosenPlacesActivity activity, Handler handler)
	{
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run()
	{
		SupportMapFragment mapFragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.activity_planner_chosen_places_map);
		activity.map = mapFragment.getMap();

		if (activity.map != null)
		{
			activity.setUpViews();
		}
		else
		{
			handler.postDelayed(this, 250);
		}
	}
}
