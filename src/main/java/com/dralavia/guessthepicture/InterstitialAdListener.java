package com.dralavia.guessthepicture;

import android.util.Log;

class InterstitialAdListener extends com.google.android.gms.ads.b_2 {
    final GamePlayActivity activity;

    InterstitialAdListener(GamePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d() {
        super.d();
        Log.i("My_Ad:", "Loaded...");
    }

    @Override
    public void a(int arg0) {
        super.a(arg0);
        Log.i("My_Ad:", "Failed to load");
    }

    /**
     * The only callback forwarded to the activity, and the only one that does not call super; the
     * others just log.
     */
    @Override
    public void a() {
        Log.i("My_Ad:", "Closed");
        activity.onInterstitialClosed();
    }

    @Override
    public void c() {
        super.c();
        Log.i("My_Ad:", "Left application");
    }

    @Override
    public void e() {
        super.e();
        Log.i("My_Ad:", "Opened");
    }
}
