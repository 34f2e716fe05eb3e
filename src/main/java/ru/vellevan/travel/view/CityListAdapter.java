/*
 * Adapter for a city picker whose rows mix cities and section headers. setData supplies rows and
 * section titles together and refreshes the list. A row with id above -1 is a selectable city, and
 * any other row is a disabled header. The SectionIndexer methods map section titles to header
 * rows.
 */
package ru.vellevan.travel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.List;

import ru.vellevan.vzr.models.officies.City;
import ru.ingos.travel.R;

/**
 * used to configure item view
 */
class CityListAdapter extends BaseAdapter implements SectionIndexer {

	public CityListAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private LayoutInflater inflater;
	private List<City> cities;
	private List<String> sectionTitles;

	public void setData(List<String> sectionTitles, List<City> cities) {
		this.sectionTitles = sectionTitles;
		this.cities = cities;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// With no data the list is empty, but getSections and getPositionForSection still need
		// setData to have given non-null titles.
		return (cities != null ? cities.size() : 0);
	}

	public City getCityAt(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return getCityAt(position);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is a city row with a radio button and type 1 is a header. With getViewTypeCount
		// 2, the list recycles each kind only into rows of its own type.
		return (getCityAt(position).id > -1) ? 0 : 1;
	}

	@Override
	public boolean isEnabled(int position) {
		// Headers report as disabled, so the list does not treat them as clickable items.
		return getCityAt(position).id > -1;
	}

	@Override
	public View getView(final int position, View view, final ViewGroup parent) {
		final int type = getItemViewType(position);
		final CityViewHolder holder;
		if (view == null || view.getTag() == null) {
			holder = new CityViewHolder();
			switch (type) {
				case 0:
					view = (View) inflater.inflate(R.layout.item_search_list_view_checked_single_row, parent, false);
					holder.radioButton = (RadioButton) view.findViewById(R.id.item_search_list_view_checked_single_row_button);
					break;
				case 1:
					view = (View) inflater.inflate(R.layout.item_search_list_view_header, parent, false);
					holder.headerTitle = (TextView) view.findViewById(R.id.item_search_list_view_header_title);
					break;
			}
			view.setTag(holder);
		} else {
			holder = (CityViewHolder) view.getTag();
		}
		final City city = getCityAt(position);
		switch (type) {
			case 0:
				holder.radioButton.setText(city.name);
				holder.radioButton.setChecked(city.chosen);
				// A new listener on each bind carries the current position, so a recycled button
				// never reports the row it showed before.
				holder.radioButton.setOnClickListener(new CityItemClickListener(this, parent, position));
				break;
			case 1:
				holder.headerTitle.setText(city.name);
				break;
		}
		return view;
	}

	@Override
	public Object[] getSections() {
		String[] sections = new String[sectionTitles.size()];
		for (int i = 0; i < sectionTitles.size(); i++)
			sections[i] = sectionTitles.get(i);
		return sections;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// Returns the first row whose name equals the section title, which is that section's
		// header. Titles [A, B] with rows [header A, city, header B] give position 2 for section
		// 1; no match gives 0.
		for (int i = 0; i < getCount(); i++) {
			City city = getCityAt(i);
			String letter = sectionTitles.get(sectionIndex);
			if (city.name.equals(letter))
				return i;
		}
		return 0;
	}

	@Override
	public int getSectionForPosition(int arg0) {
		// Every position maps to section 0.
		return 0;
	}

}
