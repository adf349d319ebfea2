// Stand-in for Google Analytics' tracker: hits are logged and nothing is sent or reported.
package com.google.android.gms.analytics;

public class Tracker extends f {

    Tracker(String trackingId) {
        super(trackingId);
    }

    public void enableExceptionReporting(boolean enable) {
        // Nothing is reported.
    }

    public void enableAutoActivityTracking(boolean enable) {
        // Screens are not tracked.
    }
}
