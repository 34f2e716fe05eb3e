/*
 * Keeps the activity's chosenPlaces in step with the checked flags of the visible search items,
 * and refreshes the ready button after every click. In SCHENGEN mode it first unchecks every other
 * item, so only the clicked country can remain chosen.
 */
package ru.vellevan.vzr.activity.policy.calculation.place;

import android.view.View;
import android.widget.AdapterView;

import ru.vellevan.vzr.activity.policy.PlaceType;
import ru.vellevan.vzr.models.policy.trip.SearchCountryItem;
import ru.vellevan.vzr.util.UiUtils;

class CountryItemClickListener implements AdapterView.OnItemClickListener {

    final PolicyTripCountriesActivity activity;

    CountryItemClickListener(PolicyTripCountriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UiUtils.hideKeyboard(activity.getActivity());

        // position indexes visibleItems directly, so that list must match the rows the adapter
        // shows.
        SearchCountryItem item = activity.visibleItems.get(position);
        if (activity.placeType == PlaceType.SCHENGEN) {
            // only one Schengen country can stay checked
            for (int i = 0; i < activity.visibleItems.size(); i++) {
                if (i != position) {
                    activity.visibleItems.get(i).checked = false;
                }
            }

            // Clearing here and adding below leaves chosenPlaces holding only the clicked country,
            // or nothing if it is unchecked; setSearchData redraws the list with the other items
            // cleared.
            activity.chosenPlaces.clear();
            activity.countryList.setSearchData(activity.sectionLetters, activity.visibleItems);
        }

        // item.checked is never changed in this method; it is only copied into chosenPlaces.
        if (item.checked) {
            activity.chosenPlaces.add(item.name);
        } else {
            activity.chosenPlaces.remove(item.name);
        }

        activity.updateReadyButton();
    }

}
