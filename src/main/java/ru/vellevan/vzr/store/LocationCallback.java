package ru.vellevan.vzr.store;

import android.location.Location;

/** Интерфейс callback функции для обработки определения последнего местопложения.
 */
public interface LocationCallback {
    /** Callback.
     *
     * @param location координаты
     */
    void onLocationReceived(Location location);
}
