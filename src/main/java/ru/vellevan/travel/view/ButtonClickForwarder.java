package ru.vellevan.travel.view;

import android.view.View;

/**
 * Листинер для нажатия на кнопку, передающий нажатие чекбоксу строки
 * 
 */
class ButtonClickForwarder implements View.OnClickListener {
    final BudgetDateAdapter controller;
    final CheckableRowHolder holder;

    ButtonClickForwarder(BudgetDateAdapter controller, CheckableRowHolder holder) {
        this.controller = controller;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // performClick toggles the checkbox and runs its own click listener, as a direct tap
        // would.
        holder.checkBox.performClick();
    }
}
