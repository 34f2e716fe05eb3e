/*
 * Backs a country ListView: setData hands over the section titles and the flat item list, and
 * getView picks one of three row layouts per item and keeps its views in a holder stored in the
 * row's tag. Rows are bound from the item fields, and each country's button gets a
 * CountryCheckClickListener that writes the checked flag back into the same item. The section
 * titles and the header items together drive fast-scroll jumps.
 */
package ru.vellevan.travel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.List;

import ru.vellevan.vzr.models.policy.trip.SearchCountryItem;
import ru.ingos.travel.R;

/**
 * Country search list: letter headers and country rows, with radios in single choice and
 * checkboxes otherwise.
 */
class CountryAdapter extends BaseAdapter implements SectionIndexer {

	public CountryAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private LayoutInflater inflater;
	/**
	 * Kept by reference, so checked flags written by the click listeners land in the caller's
	 * items.
	 */
	private List<SearchCountryItem> countries;
	private List<String> sectionTitles;
	private boolean singleChoice;

	public void setSingleChoice(boolean singleChoice) {
		this.singleChoice = singleChoice;
		// Rebinding changes the country rows' view type, so the list inflates the other button
		// layout instead of reusing the old one.
		notifyDataSetChanged();
	}

	/**
	 * Header items must carry the section letters as names, or section jumps fall back to
	 * position 0.
	 */
	public void setData(List<String> sectionTitles, List<SearchCountryItem> countries) {
		this.sectionTitles = sectionTitles;
		this.countries = countries;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Before setData the list shows nothing.
		return (countries != null ? countries.size() : 0);
	}

	public SearchCountryItem getCountryAt(int position) {
		return countries.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every id is 0, so the adapter reports no stable ids.
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return getCountryAt(position);
	}

	@Override
	public int getViewTypeCount() {
		// All three types are counted even though only two occur at once, so radio rows and
		// checkbox rows are never recycled into each other.
		return 3;
	}

	/**
	 * 1 is a section header; a country row is 0 (radio) in single choice and 2 (checkbox)
	 * otherwise.
	 */
	@Override
	public int getItemViewType(int position) {
		if (getCountryAt(position).section) {
			return 1;
		}
		return singleChoice ? 0 : 2;
	}

	@Override
	public boolean isEnabled(int position) {
		// Headers are disabled, so they take no item clicks.
		return !getCountryAt(position).section;
	}

	@Override
	public View getView(final int position, View view, final ViewGroup parent) {
		final int type = getItemViewType(position);
		final CountryViewHolder holder;
		// Recycled views come back only for the same type, so a tagged view's holder already has
		// the field this type needs.
		if (view == null || view.getTag() == null) {
			holder = new CountryViewHolder();
			switch (type) {
				case 0:
					view = (View) inflater.inflate(R.layout.item_search_list_view_checked_single_row, parent, false);
					holder.checkButton = (CompoundButton) view.findViewById(R.id.item_search_list_view_checked_single_row_button);
					break;
				case 1:
					view = (View) inflater.inflate(R.layout.item_search_list_view_header, parent, false);
					holder.headerTitle = (TextView) view.findViewById(R.id.item_search_list_view_header_title);
					break;
				case 2:
					view = (View) inflater.inflate(R.layout.item_search_list_view_checked_multiple_row, parent, false);
					holder.checkButton = (CompoundButton) view.findViewById(R.id.item_search_list_view_checked_multiple_row_button);
					break;
			}
			view.setTag(holder);
		} else {
			holder = (CountryViewHolder) view.getTag();
		}
		final SearchCountryItem country = getCountryAt(position);
		if (type == 1) {
			holder.headerTitle.setText(country.name);
		} else {
			holder.checkButton.setText(country.name);
			// Resets the recycled button to the item's stored state.
			holder.checkButton.setChecked(country.checked);
			// Button taps store the new state in the item and are forwarded as item clicks.
			holder.checkButton.setOnClickListener(new CountryCheckClickListener(country, parent, position));
		}
		return view;
	}

	@Override
	public Object[] getSections() {
		return sectionTitles.toArray(new String[0]);
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// Linear search for the header named like the section; 0 when none matches.
		String letter = sectionTitles.get(sectionIndex);
		// For example, titles ["A", "B"] and items [A header, Austria, B header, Belgium] give
		// position 2 for section 1.
		for (int i = 0; i < getCount(); i++) {
			SearchCountryItem country = getCountryAt(i);
			if (country.section && country.name.equals(letter))
				return i;
		}
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Every position reports section 0.
		return 0;
	}

}
