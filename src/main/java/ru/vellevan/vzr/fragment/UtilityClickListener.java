/*
 * Sends taps on the utility screen's six tool buttons to their activities. It compares the clicked
 * view by reference with the fragment's button fields.
 */
package ru.vellevan.vzr.fragment;

import android.view.View;

import ru.vellevan.vzr.activity.utility.budget.BudgetMainActivity;
import ru.vellevan.vzr.activity.utility.bundle.BundleListActivity;
import ru.vellevan.vzr.activity.utility.currency.CurrencyActivity;
import ru.vellevan.vzr.activity.utility.planner.ChosenPlacesActivity;
import ru.vellevan.vzr.activity.utility.translation.TranslationActivity;
import ru.vellevan.vzr.activity.utility.weather.WeatherListActivity;

class UtilityClickListener implements View.OnClickListener {

    final UtilityFragment fragment;

    UtilityClickListener(UtilityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.areClicksEnabled()) {
            // Reference comparison works because bindClicks registers this one listener on exactly
            // these injected views.
            if (v == fragment.bundleButton) {
                fragment.openActivity(BundleListActivity.class);
            } else if (v == fragment.plannerButton) {
                fragment.openActivity(ChosenPlacesActivity.class);
            } else if (v == fragment.budgetButton) {
                fragment.openActivity(BudgetMainActivity.class);
            } else if (v == fragment.translatorButton) {
                fragment.openActivity(TranslationActivity.class);
            } else if (v == fragment.currencyButton) {
                fragment.openActivity(CurrencyActivity.class);
            } else if (v == fragment.weatherButton) {
                fragment.openActivity(WeatherListActivity.class);
            }

            // The gate closes after the branch, so any tap while the gate is open blocks clicks
            // until the next resume. This includes a view that matches none of the six buttons.
            fragment.disableClicks();
        }
    }
}
