// Stand-in for Google Analytics v3's Tracker: send(Map) and its scrambled twin a(Map). Sends
// nothing; keeps the hits in memory so they can be read back (getSentHits).
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final String trackingId;
    private final List<Map<String, String>> sentHits = new ArrayList<Map<String, String>>();

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void send(Map<String, String> hit) {
        sentHits.add(new HashMap<String, String>(hit));
    }

    public void a(Map<String, String> hit) {
        send(hit);
    }

    public List<Map<String, String>> getSentHits() {
        return sentHits;
    }

    public String getTrackingId() {
        return trackingId;
    }
}
