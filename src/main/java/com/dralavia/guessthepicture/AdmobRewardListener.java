package com.dralavia.guessthepicture;

import android.app.Activity;
import android.util.Log;

/**
 * Forwards three of the SDK callbacks to the hosting activity; the rest only log or do nothing.
 */
public class AdmobRewardListener implements com.google.android.gms.ads.f.d_2 {
    private Activity activity;
    private boolean rewardLoaded;
    private ViewCallbacks host;
    private boolean enabled = false;

    public AdmobRewardListener(Activity activity) {
        this.activity = activity;
        rewardLoaded = false;
        // The activity must implement ViewCallbacks, or this cast throws ClassCastException at
        // construction.
        host = (ViewCallbacks) activity;
    }

    @Override
    public void K() {

    }

    @Override
    public void S() {
        host.onAccept();
    }

    @Override
    public void T() {

    }

    @Override
    public void W() {
        Log.i("gtp_ads_admob", "Admob rewarde loaded");
        // rewardLoaded is only ever set to true here and is never reset.
        rewardLoaded = true;
        host.onDecline();
    }

    @Override
    public void a(com.google.android.gms.ads.f.b_2 bVar) {
        // Reward user for watching the video
        host.onDismiss();
    }

    @Override
    public void b(int i) {
        Log.i("gtp_ads_admob", "Failed to load admob rew" + i);
    }

    @Override
    public void q() {
        Log.i("gtp_ads_admob", "Admob rewarde Started");
    }

    @Override
    public void r() {

    }
}
