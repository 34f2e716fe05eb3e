package ru.vellevan.travel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import ru.vellevan.vzr.models.officies.SubwayStation;
import ru.ingos.travel.R;

/**
 * Subway stations under one-letter headers. Header rows are stations with the section id and the
 * letter as title; station titles are isns shown through the labels.
 */
class SubwaysAdapter extends BaseAdapter implements SectionIndexer {

	public SubwaysAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private LayoutInflater inflater;
	private List<String> letters;
	private List<SubwayStation> stations;
	/**
	 * Station isn to station name.
	 */
	private HashMap<String, String> labels;

	public void setData(List<String> letters, List<SubwayStation> stations, HashMap<String, String> labels) {
		this.letters = letters;
		this.stations = stations;
		this.labels = labels;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (stations != null ? stations.size() : 0);
	}

	public SubwayStation getStationAt(int position) {
		return stations.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getStationAt(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Station rows are type 0, letter headers type 1.
	 */
	@Override
	public int getItemViewType(int position) {
		return getStationAt(position).isSection() ? 1 : 0;
	}

	/**
	 * Headers have no offices and cannot be clicked.
	 */
	@Override
	public boolean isEnabled(int position) {
		return !getStationAt(position).isSection();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final int type = getItemViewType(position);
		final SubwayViewHolder holder;
		if (view == null || view.getTag() == null) {
			holder = new SubwayViewHolder();
			switch (type) {
				case 0:
					view = inflater.inflate(R.layout.item_office_subways_row, parent, false);
					holder.title = (TextView) view.findViewById(R.id.item_office_subways_row_title);
					break;
				case 1:
					view = inflater.inflate(R.layout.item_search_list_view_header, parent, false);
					holder.title = (TextView) view.findViewById(R.id.item_search_list_view_header_title);
					break;
			}
			view.setTag(holder);
		} else {
			holder = (SubwayViewHolder) view.getTag();
		}

		final SubwayStation station = getStationAt(position);
		switch (type) {
			case 0:
				holder.title.setText(labels != null ? labels.get(station.title) : null);
				break;
			case 1:
				holder.title.setText(station.title);
				break;
		}
		return view;
	}

	@Override
	public Object[] getSections() {
		return letters != null ? letters.toArray() : new Object[0];
	}

	/**
	 * The position of the header row of the letter; 0 when there is none.
	 */
	@Override
	public int getPositionForSection(int sectionIndex) {
		String letter = letters.get(sectionIndex);
		for (int i = 0; i < getCount(); i++) {
			SubwayStation station = getStationAt(i);
			if (station.isSection() && letter.equals(station.title))
				return i;
		}
		return 0;
	}

	/**
	 * The letter of the nearest header at or above the position.
	 */
	@Override
	public int getSectionForPosition(int position) {
		for (int i = position; i >= 0; i--) {
			SubwayStation station = getStationAt(i);
			if (station.isSection()) {
				int index = letters.indexOf(station.title);
				return index >= 0 ? index : 0;
			}
		}
		return 0;
	}

}
