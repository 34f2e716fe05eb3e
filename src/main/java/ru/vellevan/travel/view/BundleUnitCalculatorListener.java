/*
 * A tap sends a broadcast with HomeActivity.tripPolicySectionAction, then finishes the adapter's
 * context as an Activity. That context must therefore be an Activity, or the cast fails after the
 * broadcast has been sent.
 */
package ru.vellevan.travel.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import ru.vellevan.vzr.activity.HomeActivity;

/**
 * Листенер при нажатии на кнопку перехода к калькулятору
 * 
 */
class BundleUnitCalculatorListener implements View.OnClickListener {
    final BundleUnitAdapter adapter;

    /**
     * @param adapter
     *            адаптер
     */
    BundleUnitCalculatorListener(BundleUnitAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(HomeActivity.tripPolicySectionAction);

        adapter.context.sendBroadcast(intent);
        ((Activity) adapter.context).finish();
    }
}
