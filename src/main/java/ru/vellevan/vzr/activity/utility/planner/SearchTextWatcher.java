/*
 * Feeds the search field's text to SearchPlaceActivity.requestAutocomplete. The before and after
 * hooks are empty, so only onTextChanged starts the requests whose responses
 * AutoCompleteResponseListener turns into suggestions.
 */
package ru.vellevan.vzr.activity.utility.planner;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher
{
	final SearchPlaceActivity activity;

	SearchTextWatcher(SearchPlaceActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int j, int k)
	{

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int j, int k)
	{
		// Every change, deletions included, calls requestAutocomplete with the whole current text.
		activity.requestAutocomplete(charSequence.toString());
	}

	@Override
	public void afterTextChanged(Editable editable)
	{

	}
}
