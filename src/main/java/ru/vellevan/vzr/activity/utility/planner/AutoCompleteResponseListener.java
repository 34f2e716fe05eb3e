/*
 * Turns an autocomplete response into the search field's suggestions for SearchPlaceActivity. Both
 * suggestionIds and placeNames are cleared, then refilled only from predictions that
 * UiUtils.isAddressPrediction rejects, and the resulting names are handed to the search field.
 */
package ru.vellevan.vzr.activity.utility.planner;

import ru.vellevan.vzr.models.response.google.GoogleAutoCompleteResponse;
import ru.vellevan.vzr.models.response.google.GoogleAutoCompleteResponse.GooglePredication;
import ru.vellevan.vzr.models.response.google.GoogleAutoCompleteResponse.GoogleTerms;
import ru.vellevan.vzr.util.UiUtils;

class AutoCompleteResponseListener implements com.android.volley.Response.Listener<GoogleAutoCompleteResponse>
{
	final SearchPlaceActivity activity;

	AutoCompleteResponseListener(SearchPlaceActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResponse(GoogleAutoCompleteResponse response)
	{
		activity.suggestionIds.clear();
		activity.placeNames.clear();

		for (GooglePredication pred : response.places)
		{
			if (!UiUtils.isAddressPrediction(pred))
			{
				StringBuilder shortName = new StringBuilder();

				for (int i = 0; i < pred.terms.length; i++)
				{
					GoogleTerms term = pred.terms[i];

					if (shortName.length() > 0)
					{
						shortName.append(", ");
					}

					// A null term value adds nothing, but its separator still appears, so the
					// terms A, null, B give "A, , B".
					shortName.append(term.value == null ? "" : term.value);
				}

				String shortNameStr = shortName.toString();

				// map the joined display name to the place reference
				activity.suggestionIds.put(shortNameStr, pred.reference);
				// If two predictions join to the same name, the list gets two entries but the map
				// keeps only the later reference.
				activity.placeNames.add(shortNameStr);
			}
		}

		activity.searchField.setPlaces(activity.placeNames);
	}
}
