package ru.vellevan.travel.view;

/**
 * Холдер для виджета погоды
 * 
 */
class WeatherViewHolder {
    /**
     * Stored as the row's tag so recycled rows reuse their WeatherItemView.
     */
    WeatherItemView view;
}
