package com.google.android.gms.b;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for a Google Analytics tracker under the name the code uses. It sends nothing: each hit
 * it is given is logged under the tag "Analytics", with the tracking id, the current screen name
 * and the hit's fields.
 */
public class d {
    private final String trackingId;
    private String screenName;

    d(String trackingId) {
        this.trackingId = trackingId;
    }

    /** Sets the screen name that the following hits carry. */
    public void a(String screenName) {
        this.screenName = screenName;
    }

    /** Sends a hit built by one of the builders in b. */
    public void a(Map<String, String> hit) {
        Map<String, String> fields = new TreeMap<String, String>(hit);
        fields.put("&tid", trackingId);
        fields.put("&cd", screenName);
        Log.i("Analytics", "hit " + fields);
    }
}
