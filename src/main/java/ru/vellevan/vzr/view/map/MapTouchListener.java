/*
 * Callback that TouchableMapFragment fires when a touch starts or ends on its map.
 */
package ru.vellevan.vzr.view.map;

public interface MapTouchListener {

    public void onMapTouched();
}
