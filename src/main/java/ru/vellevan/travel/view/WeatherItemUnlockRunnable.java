/*
 * Sets the weather item's clicksEnabled flag back to true when run; whoever schedules it decides
 * when taps are accepted again.
 */
package ru.vellevan.travel.view;

/**
 * Раннебл, выставляющий флаг clicksEnabled у виджета погоды
 * 
 */
class WeatherItemUnlockRunnable implements Runnable {
    final WeatherItemView weatherItem;

    WeatherItemUnlockRunnable(WeatherItemView weatherItem) {
        this.weatherItem = weatherItem;
    }

    @Override
    public void run() {
        weatherItem.clicksEnabled = true;
    }
}
