/*
 * A list view that builds a CaseWayAdapter in its constructor and binds it.
 * setCaseTripPhoneInfoList forwards the list of way entries to that adapter, which renders them.
 * The shorter constructors delegate to the three-argument form.
 */
package ru.vellevan.travel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.List;

import ru.vellevan.vzr.models.insurance.trip.CaseTripWayInfo;

public class CaseTripPhonesListView extends ListView {

    private CaseWayAdapter adapter;

    public CaseTripPhonesListView(Context context) {
        this(context, null, 0);
    }

    public CaseTripPhonesListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaseTripPhonesListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        adapter = new CaseWayAdapter(context);
        setAdapter(adapter);
    }

    public void setCaseTripPhoneInfoList(List<CaseTripWayInfo> ways) {
        adapter.setWays(ways);
    }
}
