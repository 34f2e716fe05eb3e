// Stand-in for Google Analytics v3's MapBuilder under its scrambled name au: b() (new builder; the
// callers set "&t" themselves), a(String,String) = set, a() = build.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class au {

    private final Map<String, String> map = new HashMap<String, String>();

    public static au b() {
        return new au();
    }

    public au a(String key, String value) {
        map.put(key, value);
        return this;
    }

    public Map<String, String> a() {
        return new HashMap<String, String>(map);
    }
}
