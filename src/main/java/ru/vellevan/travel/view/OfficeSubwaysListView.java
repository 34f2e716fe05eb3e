/*
 * List view of subway stations with its own adapter, created in the three-argument constructor
 * that the shorter ones delegate to.
 */
package ru.vellevan.travel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.HashMap;
import java.util.List;

import ru.vellevan.vzr.models.officies.SubwayStation;

public class OfficeSubwaysListView extends ListView {

    private SubwaysAdapter adapter;

    public OfficeSubwaysListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        adapter = new SubwaysAdapter(context);
        this.setAdapter(adapter);
    }

    public OfficeSubwaysListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OfficeSubwaysListView(Context context) {
        this(context, null);
    }

    /**
     * Letters, stations and the label map are forwarded together to the adapter; this view stores
     * none of them.
     */
    public void setSubwaysData(List<String> firstLetters, List<SubwayStation> subwayStations, HashMap<String, String> subwayLabels) {
        adapter.setData(firstLetters, subwayStations, subwayLabels);
    }

}
