/*
 * Application subclass that initializes the Facebook SDK when the process starts and lazily
 * creates one Google Analytics tracker that is shared across the app.
 */
package com.dralavia.guessthepicture;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsApplication extends Application{
    private Tracker tracker;

    /**
     * Synchronized, so concurrent first calls create only one tracker; it dispatches hits every
     * 1800 seconds and reports exceptions and activity views automatically.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.setLocalDispatchPeriod(1800);
            tracker = analytics.newTracker("UA-XXXXXXXX-X");
            tracker.enableExceptionReporting(true);
            tracker.enableAutoActivityTracking(true);
        }
        return this.tracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        com.facebook.FacebookSdk.sdkInitialize(getApplicationContext());
    }
}
