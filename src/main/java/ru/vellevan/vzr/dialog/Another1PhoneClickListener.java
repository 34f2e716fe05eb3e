package ru.vellevan.vzr.dialog;

import android.view.View;

import ru.vellevan.vzr.util.CommunicationHelper;

/**
 * Обработка нажатия кнопки "Телефон 1 другой страны".
 */
/* package */ class Another1PhoneClickListener implements View.OnClickListener {
    /**
     * Диалог фрагмента, которому принадлежит кнопка.
     */
    final PhoneDialogFragment dialog;

    /**
     * Конструктор обработчика кнопки диалогового окна.
     * @param dialog диалог фрагмента, которому принадлежит кнопка.
     */
    Another1PhoneClickListener( PhoneDialogFragment dialog ) {
            this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // anotherCountryPhone1 is read on each click and is loaded from string resources in
        // onCreateView().
        CommunicationHelper.dial(dialog.getActivity(), dialog.anotherCountryPhone1);
    }
}
