package ru.vellevan.travel.view;

import android.view.View;

/**
 * Листинер на действие по тапу на текущий день
 *
 */
class FirstDayClickListener implements View.OnClickListener {
    final WeatherItemView weatherItem;

    FirstDayClickListener(WeatherItemView weatherItem) {
        this.weatherItem = weatherItem;
    }

    @Override
    public void onClick(View v) {
        weatherItem.openDetail(weatherItem.firstDayTime);
    }
}
