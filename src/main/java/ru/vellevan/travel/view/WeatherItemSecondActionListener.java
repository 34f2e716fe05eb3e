/*
 * On a tap, calls openDetail on the weather item with its thirdDayTime field, which is read at tap
 * time rather than when the listener is built.
 */
package ru.vellevan.travel.view;

import android.view.View;

/**
 * Листинер на действие по тапу на второй день
 * 
 */
class WeatherItemSecondActionListener implements View.OnClickListener {
    final WeatherItemView weatherItem;

    WeatherItemSecondActionListener(WeatherItemView weatherItem) {
        this.weatherItem = weatherItem;
    }

    @Override
    public void onClick(View v) {
        weatherItem.openDetail(weatherItem.thirdDayTime);
    }
}
