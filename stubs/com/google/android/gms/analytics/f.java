// Stand-in for Google Analytics' tracker under its short name: a hit is logged and nothing is sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class f {
    private final String trackingId;

    f(String trackingId) {
        this.trackingId = trackingId;
    }

    /** Sends a hit: here it is only logged. */
    public void a(Map<String, String> hit) {
        Log.i("GoogleAnalytics", trackingId + " " + hit);
    }
}
