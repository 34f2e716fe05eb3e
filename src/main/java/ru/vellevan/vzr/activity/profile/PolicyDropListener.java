/*
 * Applies a drag reorder to the shared policies list, then renumbers sort orders from 1 and flags
 * only the items whose order changed, for onPause to persist. Example: [A1,B2,C3] with drop(0,2)
 * becomes [B,C,A], and B, C and A all get the new orders 1, 2 and 3.
 */
package ru.vellevan.vzr.activity.profile;

import com.mobeta.android.dslv.DragSortListView;

import ru.vellevan.vzr.models.profile.PolicyItem;

class PolicyDropListener implements DragSortListView.DropListener {
    final MyPoliciesActivity activity;

    PolicyDropListener(MyPoliciesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void drop(int from, int to) {
        final PolicyItem item = activity.policies.remove(from);

        activity.policies.add(to, item);

        for (int i = 0; i < activity.policies.size(); i++) {
            PolicyItem currentItem = activity.policies.get(i);
            // Update order if needed
            if (currentItem.order != i + 1) {
                currentItem.order = i + 1;
                currentItem.updated = true;
            }
        }
        activity.showPolicies();
    }
}
