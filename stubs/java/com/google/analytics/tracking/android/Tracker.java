// Stand-in for Google Analytics v3's Tracker: send(Map). Sends nothing.
package com.google.analytics.tracking.android;

import java.util.Map;

public class Tracker {

    public void send(Map<String, String> hit) {
    }
}
