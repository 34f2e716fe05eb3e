/*
 * Deletes a policy swiped out of the list. It first cancels that policy's reminder by rebuilding
 * the broadcast PendingIntent with the same receiver and request code, the policy id, that
 * PolicyFormActivity used. It then removes the item from the shared list, deletes its row through
 * the provider and redraws.
 */
package ru.vellevan.vzr.activity.profile;

import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;

import com.mobeta.android.dslv.DragSortListView;

import ru.vellevan.vzr.alarm.AlarmBroadcastReceiver;
import ru.vellevan.vzr.models.profile.PolicyItem;
import ru.vellevan.vzr.provider.VzrContentProvider;

class PolicyRemoveListener implements DragSortListView.RemoveListener {
    final MyPoliciesActivity activity;

    PolicyRemoveListener(MyPoliciesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void remove(int i) {
        Intent alarmIntent = new Intent(activity.getActivity(), AlarmBroadcastReceiver.class);
        alarmIntent.putExtra("ALARM_TYPE", 2);
        alarmIntent.putExtra("UNIT_ID", activity.policies.get(i).id);

        // Creating it with FLAG_CANCEL_CURRENT and then calling cancel removes any pending alarm
        // for this id.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity.getActivity(), activity.policies.get(i).id, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        pendingIntent.cancel();

        PolicyItem item = activity.policies.remove(i);
        Uri eventUri = ContentUris.withAppendedId(VzrContentProvider.myPoliciesUri, item.id);
        activity.getContentResolver().delete(eventUri, "", null);

        activity.showPolicies();
    }
}
