/*
 * A drag-sort list that owns a BundleItemAdapter, which also receives this list. setEditMode
 * switches dragging and the adapter's edit mode together so they stay in step. setBundles passes
 * the items straight to the adapter.
 */
package ru.vellevan.travel.view;

import android.content.Context;
import android.util.AttributeSet;

import com.mobeta.android.dslv.DragSortListView;

import java.util.List;

import ru.vellevan.vzr.models.utility.bundle.BundleItem;

public class BundleListView extends DragSortListView {

    private BundleItemAdapter adapter;

    public BundleListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        adapter = new BundleItemAdapter(context, this);
        setAdapter(adapter);
    }

    public void setEditMode(boolean editMode) {
        setDragEnabled(editMode);
        adapter.setEditMode(editMode);
    }

    public void setBundles(List<BundleItem> items) {
        adapter.setItems(items);
    }
}
