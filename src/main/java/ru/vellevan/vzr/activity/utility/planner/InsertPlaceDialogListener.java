/*
 * On dialog confirmation, clears the search text and inserts the place's values into both the
 * planner and weather place tables through the content provider.
 */
package ru.vellevan.vzr.activity.utility.planner;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;

import ru.vellevan.vzr.provider.VzrContentProvider;

class InsertPlaceDialogListener implements DialogInterface.OnClickListener
{
	final SearchPlaceActivity activity;
	final ContentValues values;

	InsertPlaceDialogListener(SearchPlaceActivity activity, ContentValues values)
	{
		this.activity = activity;
		this.values = values;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i)
	{
		activity.searchField.setText("");
		ContentResolver resolver = activity.getContentResolver();

		// Each sort_order is one past that table's current count, so the place goes last in both.
		// The same ContentValues object is reused, so the second put replaces this value before
		// the weather insert.
		values.put("sort_order", activity.places.size() + 1);
		resolver.insert(VzrContentProvider.plannerPlacesUri, values);

		values.put("sort_order", activity.savedPlaces.size() + 1);
		resolver.insert(VzrContentProvider.weatherPlacesUri, values);
	}
}
