/*
 * Click handler that asks the home activity to show its call dialog, whichever view was clicked.
 */
package ru.vellevan.vzr.activity;

import android.view.View;

class HomeClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showCallDialog();
    }
}
