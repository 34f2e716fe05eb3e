package ru.vellevan.vzr.dialog;

import android.view.View;

import ru.vellevan.vzr.util.CommunicationHelper;

/**
 * Обработчик нажатия конпки телефона.
 */
/* package */ class CountryOfficePhoneClickListener implements View.OnClickListener {
    /**
     * Диалог фрагмента, которому принадлежит кнопка.
     */
    final PhoneDialogFragment dialog;

    /**
     * Конструктор обработчика кнопки диалогового окна.
     * @param dialog  диалог фрагмента, которому принадлежит кнопка.
     */
    CountryOfficePhoneClickListener( PhoneDialogFragment dialog ) {
            this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // phone is read on each click, so it dials the value last set by setCountryPhone().
        CommunicationHelper.dial(dialog.getActivity(), dialog.phone);
    }
}
