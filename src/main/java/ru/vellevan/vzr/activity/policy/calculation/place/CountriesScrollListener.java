/*
 * Hides the soft keyboard each time the country list's scroll state changes, such as when a fling
 * starts or stops; onScroll, which is called on every scroll step, does nothing.
 */
package ru.vellevan.vzr.activity.policy.calculation.place;

import android.widget.AbsListView;

import ru.vellevan.vzr.util.UiUtils;

class CountriesScrollListener implements AbsListView.OnScrollListener {

    final PolicyTripCountriesActivity activity;

    CountriesScrollListener(PolicyTripCountriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        UiUtils.hideKeyboard(activity.getActivity());
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

}
