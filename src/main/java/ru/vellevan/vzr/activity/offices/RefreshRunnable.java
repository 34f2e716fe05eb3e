/*
 * Reloads the office points screen's data and then redraws it.
 */
package ru.vellevan.vzr.activity.offices;

class RefreshRunnable implements Runnable {
    private final OfficePointsActivity activity;

    RefreshRunnable(OfficePointsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Loaders are started before the view update.
        activity.initLoaders();
        activity.updateView();
    }
}
