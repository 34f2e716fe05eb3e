/*
 * A drag-sort list that owns a BundleUnitAdapter, which also receives this list. Dragging is off
 * from construction until setEditMode turns it on together with the adapter's edit mode.
 * setBundles forwards units to the adapter.
 */
package ru.vellevan.travel.view;

import android.content.Context;
import android.util.AttributeSet;

import com.mobeta.android.dslv.DragSortListView;

import java.util.List;

import ru.vellevan.vzr.models.utility.bundle.BundleUnit;

public class BundleUnitListView extends DragSortListView {

    private BundleUnitAdapter adapter;

    public BundleUnitListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        adapter = new BundleUnitAdapter(context, this);
        setAdapter(adapter);

        setDragEnabled(false);
    }

    public void setEditMode(boolean editMode) {
        setDragEnabled(editMode);
        adapter.setEditMode(editMode);
    }

    public void setBundles(List<BundleUnit> items) {
        adapter.setUnits(items);
    }
}
