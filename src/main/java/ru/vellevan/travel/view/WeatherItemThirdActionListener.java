/*
 * On a tap, calls openDetail on the weather item with its fourthDayTime field, which is read at
 * tap time rather than when the listener is built.
 */
package ru.vellevan.travel.view;

import android.view.View;

/**
 * Листенер на действие по тапу на третий день
 * 
 */
class WeatherItemThirdActionListener implements View.OnClickListener {
    final WeatherItemView weatherItem;

    WeatherItemThirdActionListener(WeatherItemView weatherItem) {
        this.weatherItem = weatherItem;
    }

    @Override
    public void onClick(View v) {
        weatherItem.openDetail(weatherItem.fourthDayTime);
    }
}
