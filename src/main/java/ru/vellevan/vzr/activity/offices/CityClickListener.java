/*
 * Handles a tap on a city in the cities list. It reads the tapped item from the displayed list,
 * copies its name, subway and identifier into the activity, and saves them to OfficeSettings. It
 * then re-marks the chosen city, refreshes the list and leaves the screen.
 */
package ru.vellevan.vzr.activity.offices;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import ru.vellevan.vzr.models.officies.City;
import ru.vellevan.vzr.store.OfficeSettings;

class CityClickListener implements AdapterView.OnItemClickListener {
    private final OfficeCitiesActivity activity;

    CityClickListener(OfficeCitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The position indexes displayItems, not cities, so a tap while a search filter is active
        // still resolves to the row the user saw.
        City selected = (City) activity.displayItems.get(position);
        activity.cityName = selected.name;
        activity.subway = selected.subway;
        activity.cityIsn = selected.isn;
        OfficeSettings settings = new OfficeSettings(activity);
        settings.setCityName(activity.cityName);
        settings.setCitySubway(activity.subway);
        settings.setCityIsn(activity.cityIsn);
        // Every city is re-marked, so at most one is flagged unless several share the same isn.
        // TextUtils.equals treats two nulls as equal.
        for(City city : activity.cities) {
            city.chosen = TextUtils.equals(city.isn, activity.cityIsn);
        }
        // The list is refreshed before leaving the screen.
        activity.updateCitiesView();
        activity.onBackPressed();
    }
}
