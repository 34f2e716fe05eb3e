package ru.vellevan.vzr.dialog;

import android.view.View;

import ru.vellevan.vzr.util.CommunicationHelper;

/**
 * Обработка нажатия кнопки "Основной офис".
 */
/* package */ class MainOfficeClickListener implements View.OnClickListener {
    /**
     * Диалог фрагмента, которому принадлежит кнопка.
     */
    final PhoneDialogFragment dialog;

    /**
     * Конструктор обработчика кнопки диалогового окна.
     * @param dialog  диалог фрагмента, которому принадлежит кнопка.
     */
    MainOfficeClickListener( PhoneDialogFragment dialog ) {
            this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // defaultPhone is read on each click and is filled from resources in onCreateView().
        CommunicationHelper.dial(dialog.getActivity(), dialog.defaultPhone);
    }
}
