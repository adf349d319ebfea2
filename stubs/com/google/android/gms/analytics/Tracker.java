// Stand-in for Google Analytics' tracker: hits are logged and nothing is sent or reported.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void enableExceptionReporting(boolean enable) {
        // Nothing is reported.
    }

    public void enableAutoActivityTracking(boolean enable) {
        // Screens are not tracked.
    }

    /** Sends a hit: here it is only logged. */
    public void send(Map<String, String> hit) {
        Log.i("GoogleAnalytics", trackingId + " " + hit);
    }
}
