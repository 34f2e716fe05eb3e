/*
 * Posted from the splash screen: opens HomeActivity, then finishes the splash activity so that
 * going back does not return to it.
 */
package ru.vellevan.vzr.activity;

class OpenHomeRunnable implements Runnable {
    final SplashActivity activity;

    OpenHomeRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Открываем домик
        activity.openActivity(HomeActivity.class);

        // Закрываем представление опенинг
        activity.finish();
    }
}
