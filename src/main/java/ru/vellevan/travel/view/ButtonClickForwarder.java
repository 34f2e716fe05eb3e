/*
 * Passes a button tap on to the row's checkbox through performClick. The checkbox toggles and runs
 * its own click listener, as if it had been tapped directly.
 */
package ru.vellevan.travel.view;

import android.view.View;

/**
 * Листинер для нажатия на кнопку, передающий нажатие чекбоксу строки
 * 
 */
class ButtonClickForwarder implements View.OnClickListener {
    final BudgetDateAdapter adapter;
    final CheckableRowHolder holder;

    ButtonClickForwarder(BudgetDateAdapter adapter, CheckableRowHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.checkBox.performClick();
    }
}
