/*
 * Applies a drag-and-drop move to the places list. The Place is moved in the activity's list,
 * changed sort_order values are written in one content-provider batch, and the list is reloaded
 * through refreshPlaces.
 */
package ru.vellevan.vzr.activity.utility.planner;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.net.Uri;

import java.util.ArrayList;

import ru.vellevan.vzr.models.utility.planner.Place;
import ru.vellevan.vzr.provider.VzrContentProvider;

class PlaceReorderListener implements com.mobeta.android.dslv.DragSortListView.DropListener
{
	final ChosenPlacesActivity activity;

	PlaceReorderListener(ChosenPlacesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void drop(int oldIndex, int newIndex)
	{
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		// This is a remove followed by an insert. For example, moving index 0 to 1 in A,B,C with
		// orders 1,2,3 gives B,A,C, so only B (order 1) and A (order 2) get updates.
		Place place = activity.places.remove(oldIndex);
		activity.places.add(newIndex, place);

		// persist the new 1-based order only for places whose position changed
		for (int i = 0; i < activity.places.size(); i++)
		{
			Place p = activity.places.get(i);
			int newOrder = i + 1;

			if (p.order != newOrder)
			{
				Uri uri = ContentUris.withAppendedId(VzrContentProvider.plannerPlacesUri, p.id);

				ops.add(ContentProviderOperation
						.newUpdate(uri)
						.withValue("sort_order", newOrder)
						.build()
				);
			}

		}

		try
		{
			activity.getContentResolver().applyBatch("ru.ingos.travel.contentprovider", ops);
		}
		catch (Exception ignoredException)
		{

		}

		// refreshPlaces runs whether or not applyBatch threw.
		activity.refreshPlaces();
	}
}
