/*
 * A DragSortListView for the user's policies that makes and owns its PolicyListAdapter. One switch
 * controls both dragging and edit-mode row looks.
 */
package ru.vellevan.vzr.view.profile;

import android.content.Context;
import android.util.AttributeSet;

import com.mobeta.android.dslv.DragSortListView;

import java.util.List;

import ru.vellevan.vzr.models.profile.PolicyItem;

public class MyPoliciesListView extends DragSortListView {
    private PolicyListAdapter policyAdapter;

    public MyPoliciesListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The adapter gets this view so PolicyRemoveListener can call removeItem on it.
        policyAdapter = new PolicyListAdapter(context, this);

        setAdapter(policyAdapter);
    }

    /**
     * Drag sorting and the remove controls switch on and off together.
     */
    public void setEditMode(boolean b) {
        // drag support
        setDragEnabled(b);
        policyAdapter.setEditMode(b);
    }

    public void setMyPolicies(List<PolicyItem> list) {
        policyAdapter.setPolicies(list);
    }
}
