package ru.vellevan.vzr.activity;

class ActivityTaskRunnable implements Runnable {
    final AbstractActivity activity;

    ActivityTaskRunnable(AbstractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs the activity's own method to enable its clicks.
        activity.enableClicks();
    }
}
