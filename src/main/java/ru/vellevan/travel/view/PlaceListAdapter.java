/*
 * Adapter for chosen places in a DragSortListView; setPlaces and setSortMode both refresh the
 * list. In sort mode each row shows its buttons container and a sort icon, and its remove button
 * removes that row through the list view. Otherwise rows show an arrow and the remove button does
 * nothing.
 */
package ru.vellevan.travel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;

import java.util.List;

import ru.vellevan.vzr.models.utility.planner.Place;
import ru.ingos.travel.R;

/**
 * Adapter for list of chosen places
 */
class PlaceListAdapter extends BaseAdapter {

	public PlaceListAdapter(Context context, DragSortListView listView) {
		this.listView = listView;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private LayoutInflater inflater;
	private List<Place> places;
	private boolean sortMode;
	/**
	 * Package-visible so PlaceRemoveListener can call removeItem on it.
	 */
	DragSortListView listView;

	public void setPlaces(List<Place> data) {
		places = data;
		notifyDataSetChanged();
	}

	public void setSortMode(boolean on) {
		sortMode = on;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (places != null ? places.size() : 0);
	}

	public Place getPlace(int position) {
		return places.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return getPlace(position);
	}


	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final Place place = getPlace(position);
		final PlaceViewHolder holder;
		if (view == null || view.getTag() == null) {
			view = (View) inflater.inflate(R.layout.item_chosen_place_layout, parent, false);
			holder = new PlaceViewHolder();
			holder.buttonsContainer = (RelativeLayout) view.findViewById(R.id.item_chosen_place_layout_buttons_container);
			holder.removeButton = (ImageView) view.findViewById(R.id.item_chosen_place_layout_remove_button);
			holder.rightImage = (ImageView) view.findViewById(R.id.item_chosen_place_layout_right_image);
			holder.nameText = (TextView) view.findViewById(R.id.item_chosen_place_layout_name);
			holder.noteText = (TextView) view.findViewById(R.id.item_chosen_place_layout_note);
			view.setTag(holder);
		} else {
			holder = (PlaceViewHolder) view.getTag();
		}
		holder.rightImage.setImageResource(sortMode ? R.drawable.icon_sort : R.drawable.arrow);
		holder.buttonsContainer.setVisibility(sortMode ? View.VISIBLE : View.GONE);
		// Cleared first because a recycled row may still hold a listener with an old position from
		// sort mode.
		holder.removeButton.setOnClickListener(null);
		if (sortMode) {
			holder.removeButton.setOnClickListener(new PlaceRemoveListener(this, position));
		}
		holder.nameText.setText(place.name);
		// A null note and an empty note both hide the note line.
		if (place.note != null && !place.note.isEmpty()) {
			holder.noteText.setVisibility(View.VISIBLE);
			holder.noteText.setText(place.note);
		} else {
			holder.noteText.setVisibility(View.GONE);
		}
		return view;
	}


}
