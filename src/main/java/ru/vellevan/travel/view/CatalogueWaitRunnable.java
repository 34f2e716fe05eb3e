/*
 * Re-posts itself on the given handler every 100 ms while the CatalogueView is still animating,
 * then starts the third-group animation with 400.
 */
package ru.vellevan.travel.view;

import android.os.Handler;

class CatalogueWaitRunnable implements Runnable {

    final CatalogueView view;

    final Handler handler;

    CatalogueWaitRunnable(CatalogueView view, Handler handler) {
        this.view = view;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (view.animating) {
            handler.postDelayed(this, 100);
        } else {
            view.animateThirdGroup(400);
        }
    }
}
