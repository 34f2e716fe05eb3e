/*
 * List view of office points that owns its adapter, created in the three-argument constructor, and
 * passes point containers, per-point subway stations and subway labels to it in one call.
 */
package ru.vellevan.travel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.vellevan.vzr.models.officies.Point;
import ru.vellevan.vzr.models.officies.PointContainer;
import ru.vellevan.vzr.models.officies.SubwayStation;

public class OfficePointsListView extends ListView {

    private PointsAdapter adapter;

    public OfficePointsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        adapter = new PointsAdapter(context);
        this.setAdapter(adapter);
    }

    public OfficePointsListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OfficePointsListView(Context context) {
        this(context, null);
    }

    /**
     * All three arguments are handed to the adapter together; this view keeps no copy of them.
     */
    public void setOfficePoints(List<PointContainer> containers,Map<Point, List<SubwayStation>> subways, HashMap<String, String> subwayLabels) {
        adapter.setData(containers, subways, subwayLabels);
    }

}
