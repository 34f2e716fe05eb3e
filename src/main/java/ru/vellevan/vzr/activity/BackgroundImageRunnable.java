/*
 * Posted work that, when run, sets the home activity's slideView image to the fon drawable
 * resource.
 */
package ru.vellevan.vzr.activity;

import ru.ingos.travel.R;

class BackgroundImageRunnable implements Runnable {
    final HomeActivity activity;

    BackgroundImageRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.slideView.setImageResource(R.drawable.fon);
    }
}
