/*
 * Switches the translation screen to its favorites tab when the tab view is tapped, by handing the
 * work to the owning activity.
 */
package ru.vellevan.vzr.activity.utility.translation;

import android.view.View;

class FavoritesTabClickListener implements View.OnClickListener {

    final TranslationActivity activity;

    FavoritesTabClickListener(TranslationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showFavoritesFragment();
    }

}
