/*
 * Forecast load stages; the presenter's updateView picks its display from them.
 */
package ru.vellevan.vzr.weather;

enum LoadState {LOADING, ERROR, LOADED}
