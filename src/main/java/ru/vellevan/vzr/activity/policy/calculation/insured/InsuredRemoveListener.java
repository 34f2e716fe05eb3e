/*
 * Called by the DragSortListView when an item is removed. It deletes the person at that index from
 * the shared list, then refreshes the views, which also leaves edit mode once only one person
 * remains.
 */
package ru.vellevan.vzr.activity.policy.calculation.insured;

import com.mobeta.android.dslv.DragSortListView;

class InsuredRemoveListener implements DragSortListView.RemoveListener {
    
    final PolicyTripInsuredListActivity activity;
    
    
    InsuredRemoveListener(PolicyTripInsuredListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void remove(int which) {
        activity.insuredPersons.remove(which);
        activity.refreshViews();
    }
    
}
