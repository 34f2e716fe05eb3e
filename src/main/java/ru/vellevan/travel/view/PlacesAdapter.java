package ru.vellevan.travel.view;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions of the place field. They come already matched to the text by the place search, so
 * the filter lets every one through.
 */
class PlacesAdapter extends ArrayAdapter<String> {

    private List<String> places = new ArrayList<String>();

    public PlacesAdapter(Context context) {
        super(context, android.R.layout.simple_dropdown_item_1line);
    }

    /**
     * The list is copied, so later changes to the caller's list do not reach the adapter.
     */
    public void setPlaces(List<String> places) {
        this.places = new ArrayList<String>(places);
        setNotifyOnChange(false);
        clear();
        addAll(this.places);
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new PlacesFilter(this);
    }

    final List<String> getPlaces() {
        return places;
    }
}
