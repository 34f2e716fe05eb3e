/*
 * On a tap, calls openDetail on the weather item with its secondDayTime field, which is read at
 * tap time rather than when the listener is built.
 */
package ru.vellevan.travel.view;

import android.view.View;

/**
 * Листинер на действие по тапу на первый день
 *
 */
class WeatherItemFirstActionListener implements View.OnClickListener {
    final WeatherItemView weatherItem;

    WeatherItemFirstActionListener(WeatherItemView weatherItem) {
        this.weatherItem = weatherItem;
    }

    @Override
    public void onClick(View v) {
        weatherItem.openDetail(weatherItem.secondDayTime);
    }
}
