/*
 * Feeds a spinner with language codes and shows each code by its title from a code-to-title map.
 * The closed spinner and its dropdown share buildView and differ only in the platform layout they
 * inflate. Because setTitles does not notify, titles set after setLanguages appear only on the
 * next redraw.
 */
package ru.vellevan.travel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * Adapter for spinner with languages. Items are language codes; rows show their titles.
 */
class LanguageSpinnerAdapter extends BaseAdapter {

	public LanguageSpinnerAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private LayoutInflater inflater;
	private Map<String, String> titles;
	/**
	 * While this is null the spinner has no rows.
	 */
	private List<String> languages;

	/**
	 * Code to title. Nothing is notified; setLanguages refreshes the rows.
	 */
	public void setTitles(Map<String, String> titles) {
		this.titles = titles;
	}

	public void setLanguages(List<String> languages) {
		this.languages = languages;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (languages != null ? languages.size() : 0);
	}

	public String getLanguageAt(int position) {
		return languages.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getLanguageAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so the spinner's selected id equals the selected index.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return buildView(position, convertView, parent, android.R.layout.simple_spinner_item);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return buildView(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
	}

	private View buildView(int position, View convertView, ViewGroup parent, int layoutId) {
		View view = convertView;
		// A recycled view is reused as it is; both platform layouts are a single TextView, which
		// the cast below relies on.
		if (view == null) {
			view = inflater.inflate(layoutId, parent, false);
		}
		// For example, with titles {"en" → "English"} the code "en" shows "English", while a code
		// missing from the map, or any code while titles is null, shows as the code itself.
		final String code = getLanguageAt(position);
		// A code without a title shows the code itself.
		String title = titles != null ? titles.get(code) : null;
		((TextView) view).setText(title != null ? title : code);
		return view;
	}
}
