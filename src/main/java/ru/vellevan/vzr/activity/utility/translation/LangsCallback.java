/*
 * Receives the language map that a successful languages request returns.
 */
package ru.vellevan.vzr.activity.utility.translation;

import java.util.Map;

public interface LangsCallback {

    void onLangsLoaded(Map<String, String> langs);

}
