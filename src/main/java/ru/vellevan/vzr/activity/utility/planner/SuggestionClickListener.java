/*
 * Picking an autocomplete suggestion hides the keyboard and requests place details. The clicked
 * name is looked up in suggestionIds to find the reference AutoCompleteResponseListener stored for
 * it.
 */
package ru.vellevan.vzr.activity.utility.planner;

import android.view.View;
import android.widget.AdapterView;

import ru.vellevan.vzr.util.UiUtils;

class SuggestionClickListener implements AdapterView.OnItemClickListener
{
	final SearchPlaceActivity activity;

	SuggestionClickListener(SearchPlaceActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
	{
		UiUtils.hideKeyboard(activity.getActivity());

		String name = (String) adapterView.getItemAtPosition(position);
		String placeRef = activity.suggestionIds.get(name);
		activity.fetchPlaceDetails(placeRef);
	}
}
