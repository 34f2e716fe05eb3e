/*
 * A DragSortListView that makes and owns its InsuredListAdapter. It ties drag sorting and the
 * adapter's edit-mode look to one switch.
 */
package ru.vellevan.vzr.view.profile;

import android.content.Context;
import android.util.AttributeSet;

import com.mobeta.android.dslv.DragSortListView;

import java.util.List;

import ru.vellevan.vzr.models.profile.InsuredItem;

public class InsuredListView extends DragSortListView {

    private InsuredListAdapter insuredAdapter;

    public InsuredListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The adapter gets this view so its remove listeners can call removeItem on it.
        insuredAdapter = new InsuredListAdapter(context, this);

        setAdapter(insuredAdapter);
    }

    /**
     * Dragging and the remove and sort controls turn on or off together.
     */
    public void setEditMode(boolean b) {
        // drag support
        setDragEnabled(b);
        insuredAdapter.setEditMode(b);
    }

    public void setInsureds(List<InsuredItem> list) {
        insuredAdapter.setInsureds(list);
    }
}
