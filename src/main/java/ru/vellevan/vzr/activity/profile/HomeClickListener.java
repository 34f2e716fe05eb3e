/*
 * Sends the empty-state button's click to MyPoliciesActivity.openHome, which returns to the home
 * screen.
 */
package ru.vellevan.vzr.activity.profile;

import android.view.View;

class HomeClickListener implements View.OnClickListener {
    final MyPoliciesActivity activity;

    HomeClickListener(MyPoliciesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openHome();
    }
}
