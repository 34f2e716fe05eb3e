/*
 * On a tap, calls load on the weather item's controller, which is read at tap time; with no
 * controller set, the tap does nothing.
 */
package ru.vellevan.travel.view;

import android.view.View;

/**
 * Листинер, передающий нажатие контроллеру погоды, если он задан
 * 
 */
class WeatherItemRemoveActionListener implements View.OnClickListener {
    final WeatherItemView weatherItem;

    WeatherItemRemoveActionListener(WeatherItemView weatherItem) {
        this.weatherItem = weatherItem;
    }

    @Override
    public void onClick(View v) {
        if (weatherItem.weatherController != null) {
            weatherItem.weatherController.load();
        }
    }
}
