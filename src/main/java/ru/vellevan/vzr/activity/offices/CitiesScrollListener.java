/*
 * Hides the soft keyboard on the cities screen whenever the list's scroll state changes, so it
 * leaves the way as soon as the user scrolls.
 */
package ru.vellevan.vzr.activity.offices;

import android.widget.AbsListView;

import ru.vellevan.vzr.util.UiUtils;

class CitiesScrollListener implements AbsListView.OnScrollListener {
    private final OfficeCitiesActivity activity;

    CitiesScrollListener(OfficeCitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        UiUtils.hideKeyboard(activity.getActivity());
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
}
