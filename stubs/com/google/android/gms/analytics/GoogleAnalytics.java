// Stand-in for Google Analytics' entry point: it makes trackers that log and send nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private GoogleAnalytics() {
    }

    public static GoogleAnalytics getInstance(Context context) {
        // A new object each call, unlike the library's single instance.
        return new GoogleAnalytics();
    }

    public void setLocalDispatchPeriod(int seconds) {
        // Nothing is dispatched.
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
