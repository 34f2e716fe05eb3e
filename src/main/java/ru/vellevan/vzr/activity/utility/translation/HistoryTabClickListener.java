/*
 * Tapping the history tab asks the owning activity to swap in its history fragment and restyle the
 * tabs.
 */
package ru.vellevan.vzr.activity.utility.translation;

import android.view.View;

class HistoryTabClickListener implements View.OnClickListener {

    final TranslationActivity activity;

    HistoryTabClickListener(TranslationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showHistoryFragment();
    }

}
