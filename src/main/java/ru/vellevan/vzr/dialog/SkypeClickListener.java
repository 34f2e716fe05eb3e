package ru.vellevan.vzr.dialog;

import android.util.Log;
import android.view.View;

/**
 * Обработка нажатия кнопки "Скайп".
 */
/* package */ class SkypeClickListener implements View.OnClickListener {
    /**
     * Диалог фрагмента, которому принадлежит кнопка.
     */
    final PhoneDialogFragment dialog;

    /**
     * Ник в Скайпе.
     */
    final String phone;

    /**
     * Конструктор обработчика кнопки диалогового окна.
     *
     * @param dialog диалог фрагмента, которому принадлежит кнопка.
     * @param phone текст для скайпа
     */
    SkypeClickListener( PhoneDialogFragment dialog, String phone ) {
            this.dialog = dialog;
            // Despite its name, this field holds the Skype nick passed to callSkype().
            this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        // communicationHelper is optional. Without it the tap only writes a debug log and nothing
        // is called.
        if ( dialog.communicationHelper != null ) {
            dialog.communicationHelper.callSkype(this.phone);
        } else {
            Log.d( PhoneDialogFragment.TAG, "No communicationHelper instantiated");
        }
    }
}
