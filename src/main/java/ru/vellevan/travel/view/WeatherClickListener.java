/*
 * Opens the weather list screen from the slide view's context when its weather block is tapped;
 * while the slide view's clickable flag is false, taps do nothing.
 */
package ru.vellevan.travel.view;

import android.content.Intent;
import android.view.View;

import ru.vellevan.vzr.activity.utility.weather.WeatherListActivity;

/**
 * Листинер нажатия на погоду на главном экране
 *
 */
class WeatherClickListener implements View.OnClickListener {
    final SlideView slideView;

    WeatherClickListener(SlideView slideView) {
        this.slideView = slideView;
    }

    @Override
    public void onClick(View v) {
        if (slideView.clickable) {
            slideView.context.startActivity(new Intent(slideView.context, WeatherListActivity.class));
        }
    }
}
