/*
 * Keeps the settings screen's selectedItem in step with the spinner choice.
 */
package ru.vellevan.vzr.activity.utility.budget;

import android.view.View;
import android.widget.AdapterView;

/**
 * Слушатель выбора элемента списка на экране настроек
 */
class SettingsItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final BudgetSettingsActivity activity;

    SettingsItemSelectedListener(BudgetSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes activity.items directly, so the adapter must list items in the same
        // order.
        activity.selectedItem = activity.items.get(position);
    }

    /**
     * With nothing selected, the previous selectedItem is kept.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
