/*
 * Reloads the settings screen: clears the views, loads the stored settings, then shows them;
 * showing before loading would display stale values.
 */
package ru.vellevan.vzr.activity.utility.budget;

/**
 * Задача обновления экрана настроек
 */
class SettingsRefreshRunnable implements Runnable {
    final BudgetSettingsActivity activity;

    SettingsRefreshRunnable(BudgetSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resetViews();
        activity.loadSettings();
        activity.showSettings();
    }
}
