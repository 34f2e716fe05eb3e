/*
 * Click listener for a budget notification checkbox: each click copies the box's checked state
 * into the BudgetNotifyDate it was built with.
 */
package ru.vellevan.travel.view;

import android.view.View;
import android.widget.CheckBox;

import ru.vellevan.vzr.models.utility.budget.BudgetNotifyDate;

/**
 * Stores the checked state of a notification date
 */
class BudgetNotifyCheckListener implements View.OnClickListener {

	BudgetNotifyCheckListener(BudgetDateAdapter adapter, BudgetNotifyDate date) {
		this.adapter = adapter;
		this.date = date;
	}

	final BudgetDateAdapter adapter;
	final BudgetNotifyDate date;

	@Override
	public void onClick(View view) {
		// The clicked view must be a CheckBox; any other view makes this cast throw.
		final boolean checked = ((CheckBox)view).isChecked();
		date.checked = checked;
	}

}
