/*
 * Sets up a drag-sort list that builds its own InsuredPersonAdapter, handing it this list. Edit
 * mode and the person list pass straight to that adapter.
 */
package ru.vellevan.travel.view;

import android.content.Context;
import android.util.AttributeSet;

import com.mobeta.android.dslv.DragSortListView;

import java.util.List;

import ru.vellevan.vzr.models.policy.trip.InsuredPerson;

public class TripInsuredListView extends DragSortListView {

    private InsuredPersonAdapter adapter;

    public TripInsuredListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The adapter gets a reference to this list as well as the context.
        adapter = new InsuredPersonAdapter(context, this);
        setAdapter(adapter);
    }

    public void setEditMode(boolean mode) {
        adapter.setEditMode(mode);
    }

    public void setInsuredPersons(List<InsuredPerson> insuredPersons) {
        adapter.setInsuredPersons(insuredPersons);
    }
}
