package ru.vellevan.vzr.dialog;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import ru.vellevan.vzr.VzrApplication;

/**
 * Обработчик нажатия кнопки "Оценить" в диалоге оценки приложения.
 */
/* package */ class RateNowClickListener implements DialogInterface.OnClickListener {
    /**
     * Диалог фрагмента.
     */
    final RateAppDialogFragment fragment;

    /**
     * Приложение.
     */
    final VzrApplication app;

    RateNowClickListener(RateAppDialogFragment fragment, VzrApplication app) {
        this.fragment = fragment;
        this.app = app;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Once the user went to rate the app, the dialog is not offered again.
        app.ignoreRateAppDialog();

        String packageName = app.getPackageName();
        Intent intent = new Intent();
        // Started from the application context, so a new task is required.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);

        try {
            intent.setData(Uri.parse("market://details?id=" + packageName));
            app.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
            app.startActivity(intent);
        }

        dialog.dismiss();
    }
}
