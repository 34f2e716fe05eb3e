/*
 * Drag-and-sort list of places that builds its own adapter, giving it both the context and this
 * list; edit mode switches dragging and the adapter's sort mode together.
 */
package ru.vellevan.travel.view;

import android.content.Context;
import android.util.AttributeSet;

import com.mobeta.android.dslv.DragSortListView;

import java.util.List;

import ru.vellevan.vzr.models.utility.planner.Place;

public class ChosenPlacesListView extends DragSortListView {

    private PlaceListAdapter adapter;

    /**
     * Only the XML-inflation constructor exists, and it sets the adapter before any setPlaces call
     * can run.
     */
    public ChosenPlacesListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new PlaceListAdapter(context, this);
        this.setAdapter(adapter);
    }

    public void setEditMode(boolean isEditMode) {
        this.setDragEnabled(isEditMode);
        adapter.setSortMode(isEditMode);
    }

    public void setPlaces(List<Place> places) {
        adapter.setPlaces(places);
    }

}
