package ru.vellevan.vzr.activity.utility.budget;

import android.content.DialogInterface;

/**
 * Слушатель подтверждения удаления бюджета из диалога
 */
class SettingsDeleteConfirmListener implements DialogInterface.OnClickListener {
    final SettingsDeleteClickListener listener;

    SettingsDeleteConfirmListener(SettingsDeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The refresh calls run after reset(), so they see the emptied settings.
        listener.activity.resetViews();
        listener.activity.settings.reset();

        listener.activity.refreshDates();
        listener.activity.refreshBudget();
        listener.activity.refreshSpinner();

        listener.activity.refreshNotifications();
        listener.activity.refreshButtons();
    }
}
