/*
 * Returns true for every long click, consuming it so no further long-press handling takes place on
 * the view.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import android.view.View;

class LongClickConsumer implements View.OnLongClickListener {
    final PolicyTripPaymentActivity activity;

    LongClickConsumer(PolicyTripPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
