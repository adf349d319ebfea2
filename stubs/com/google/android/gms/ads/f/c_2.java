// Stand-in for Google Mobile Ads' rewarded video (short name f.c_2): a network with a video always ready, nothing fetched or played.
package com.google.android.gms.ads.f;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class c_2 {
    private d_2 listener;
    private boolean loaded;

    public c_2() {
    }

    /** Sets the listener. */
    public void a(d_2 listener) {
        this.listener = listener;
    }

    /** Loads at once: the listener hears it loaded. */
    public void a(String adUnitId, AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null) {
                listener.W();
            }
        });
    }

    /** Is a video loaded. */
    public boolean O() {
        return loaded;
    }

    /** Plays a loaded video: the listener hears it started, the reward, then closed. The video is used up. */
    public void show() {
        if (!loaded) {
            Log.i("RewardedVideoAd", "show() before the video loaded");
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.q();
                listener.a(new b_2());
                listener.S();
            }
        });
    }
}
