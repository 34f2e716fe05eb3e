/*
 * Forwards every change in the station search field to applyFilter, which rebuilds and redisplays
 * the filtered station list at once.
 */
package ru.vellevan.vzr.fragment.office;

import android.text.Editable;

import ru.vellevan.vzr.view.filter.SimpleTextWatcher;

class SubwaySearchTextWatcher extends SimpleTextWatcher {
	final SubwaySearchFragment fragment;
	
	SubwaySearchTextWatcher(SubwaySearchFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void afterTextChanged(final Editable s) {
		fragment.applyFilter(s.toString());
	}
}
