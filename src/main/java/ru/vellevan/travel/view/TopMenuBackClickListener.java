package ru.vellevan.travel.view;

import android.app.Activity;
import android.view.View;

/**
 * Листинер нажатия на кнопку "Назад" верхнего меню
 *
 */
class TopMenuBackClickListener implements View.OnClickListener {
    final TopMenuView topMenuView;

    TopMenuBackClickListener(TopMenuView topMenuView) {
        this.topMenuView = topMenuView;
    }

    @Override
    public void onClick(View v) {
        // The view's context is the hosting activity.
        ((Activity) topMenuView.context).onBackPressed();
    }
}
