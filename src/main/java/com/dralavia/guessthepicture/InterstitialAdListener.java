/*
 * Logs interstitial ad events and, when the ad closes, hands control back to the activity through
 * onInterstitialClosed; every other event is only logged.
 */
package com.dralavia.guessthepicture;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {
    final GamePlayActivity activity;

    InterstitialAdListener(GamePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Log.i("My_Ad:", "Loaded...");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        Log.i("My_Ad:", "Failed to load");
    }

    /**
     * Closing is the one event that changes game flow.
     */
    @Override
    public void onAdClosed() {
        Log.i("My_Ad:", "Closed");
        activity.onInterstitialClosed();
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        Log.i("My_Ad:", "Left application");
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        Log.i("My_Ad:", "Opened");
    }
}
