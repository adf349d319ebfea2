// Stand-in for Google Mobile Ads' interstitial: a network with an ad always ready, nothing fetched or drawn.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads at once: the listener hears it loaded. */
    public void loadAd(AdRequest request) {
        // Never fails and needs no ad unit id, unlike the SDK's loadAd.
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows a loaded ad: the listener hears it opened, then closed. The ad is used up. */
    public void show() {
        if (!loaded) {
            Log.i("InterstitialAd", "show() before the ad loaded: " + adUnitId);
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdOpened();
                listener.onAdClosed();
            }
        });
    }
}
