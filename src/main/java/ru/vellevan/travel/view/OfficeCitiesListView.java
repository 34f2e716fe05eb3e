/*
 * List view that creates its own city adapter in the three-argument constructor, which the shorter
 * ones chain to.
 */
package ru.vellevan.travel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.List;

import ru.vellevan.vzr.models.officies.City;

public class OfficeCitiesListView extends ListView {

    private CityListAdapter adapter;

    public OfficeCitiesListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        adapter = new CityListAdapter(context);
        this.setAdapter(adapter);
    }

    public OfficeCitiesListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OfficeCitiesListView(Context context) {
        this(context, null);
    }

    /**
     * The letter list and city list go to the adapter unchanged; how they pair into rows is
     * decided there.
     */
    public void setCitiesData(List<String> firstLetters, List<City> cities) {
        adapter.setData(firstLetters, cities);
    }
}
