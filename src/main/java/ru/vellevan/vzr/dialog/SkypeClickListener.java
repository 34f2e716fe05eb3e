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
    final String skypeNick;

    /**
     * Конструктор обработчика кнопки диалогового окна.
     *
     * @param dialog диалог фрагмента, которому принадлежит кнопка.
     * @param skypeNick текст для скайпа
     */
    SkypeClickListener( PhoneDialogFragment dialog, String skypeNick ) {
            this.dialog = dialog;
            this.skypeNick = skypeNick;
    }

    @Override
    public void onClick(View v) {
        // communicationHelper is optional. Without it the tap only writes a debug log and nothing
        // is called.
        if ( dialog.communicationHelper != null ) {
            dialog.communicationHelper.callSkype(this.skypeNick);
        } else {
            Log.d( PhoneDialogFragment.TAG, "No communicationHelper instantiated");
        }
    }
}
