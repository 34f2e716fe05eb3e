/*
 * Work posted to the map content view's queue that calls showPlacesOnMap on the listener's
 * activity.
 */
package ru.vellevan.vzr.activity.utility.planner;

class MapLayoutRunnable implements Runnable
{
	final ShowMapClickListener mapClickListener;

	MapLayoutRunnable(ShowMapClickListener mapClickListener)
	{
		this.mapClickListener = mapClickListener;
	}

	@Override
	public void run()
	{
		mapClickListener.activity.showPlacesOnMap();
	}
}
