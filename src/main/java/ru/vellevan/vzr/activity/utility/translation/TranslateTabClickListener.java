/*
 * Tapping the translate tab makes the owning activity show its translate fragment; the activity
 * also fires this listener itself at startup.
 */
package ru.vellevan.vzr.activity.utility.translation;

import android.view.View;

class TranslateTabClickListener implements View.OnClickListener {

    final TranslationActivity activity;

    TranslateTabClickListener(TranslationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showTranslateFragment();
    }

}
