package ru.vellevan.vzr.dialog;

import android.view.View;

import ru.vellevan.vzr.util.CommunicationHelper;

/**
 * Обработка нажатия кнопки "Телефон 2 другой страны".
 */
/* package */ class Another2PhoneClickListener implements View.OnClickListener {
    /**
     * Диалог фрагмента, которому принадлежит кнопка.
     */
    final PhoneDialogFragment dialog;

    /**
     * Конструктор обработчика кнопки диалогового окна.
     * @param dialog диалог фрагмента, которому принадлежит кнопка.
     */
    Another2PhoneClickListener(PhoneDialogFragment dialog ) {
            this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // anotherCountryPhone2 is read on each click and is loaded from string resources in
        // onCreateView().
        CommunicationHelper.dial(dialog.getActivity(), dialog.anotherCountryPhone2);
    }
}
