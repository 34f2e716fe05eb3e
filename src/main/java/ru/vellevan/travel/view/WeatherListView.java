/*
 * Sets up a drag-sort list of weather rows, one per WeatherPresenter, through a WeatherAdapter.
 * The adapter is created only in initAdapter, which must run before either setter. Edit mode
 * switches dragging and the adapter's edit buttons together.
 */
package ru.vellevan.travel.view;

import android.content.Context;
import android.util.AttributeSet;

import com.mobeta.android.dslv.DragSortListView;

import java.util.List;

import ru.vellevan.vzr.weather.WeatherPresenter;

public class WeatherListView extends DragSortListView {

    private WeatherAdapter adapter;

    private Context context;

    public WeatherListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * The constructor does not call this; until it runs, the adapter is null and both setters
     * throw NullPointerException.
     */
    public void initAdapter() {
        adapter = new WeatherAdapter(context, this);
        setAdapter(adapter);
    }

    public void setWeatherControllers(List<WeatherPresenter> weatherControllers) {
        adapter.setWeathers(weatherControllers);
    }

    public void setEditMode(boolean isEdit) {
        // Dragging and the edit buttons are switched together, so sorting is only possible in edit
        // mode.
        setDragEnabled(isEdit);
        adapter.setEditButtonsVisible(isEdit);
    }
}
