/*
 * Runs on the background thread that VzrApplication.onCreate starts, first preparing the database
 * and then importing bundles, both with the application as context.
 */
package ru.vellevan.vzr;

import ru.vellevan.vzr.database.VzrDatabaseHelper;
import ru.vellevan.vzr.store.BundleUnitImporter;

/**
 * Класс для выполнения в фоне задач инициализации БД.
 */
class AppStartupTask implements Runnable {

    final VzrApplication application;

    AppStartupTask(VzrApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        VzrDatabaseHelper.prepareDatabase(application);
        BundleUnitImporter.importBundles(application);
    }
}
