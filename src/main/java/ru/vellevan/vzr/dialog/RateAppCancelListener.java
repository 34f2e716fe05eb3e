package ru.vellevan.vzr.dialog;

import android.content.DialogInterface;

/**
 * Обработчик нажатия кнопки отмены в диалоге оценки приложения.
 */
/* package */ class RateAppCancelListener implements DialogInterface.OnClickListener {
    /**
     * Диалог фрагмента.
     */
    final RateAppDialogFragment fragment;

    /**
     * Конструктор обработчика кнопки.
     *
     * @param fragment диалог фрагмента.
     */
    RateAppCancelListener( RateAppDialogFragment fragment ) {
            this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancelling only dismisses the dialog and records nothing.
        dialog.dismiss();
    }
}
