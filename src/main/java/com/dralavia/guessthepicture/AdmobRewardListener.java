/*
 * Forwards rewarded-video events from the AdMob SDK to the hosting activity, which must implement
 * ViewCallbacks because the constructor casts it. Load, close and reward events reach the host as
 * onVideoLoaded, onVideoClosed and onVideoRewarded. Load failures and starts are only logged.
 */
package com.dralavia.guessthepicture;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AdmobRewardListener implements RewardedVideoAdListener {
    private Activity activity;
    private boolean rewardLoaded;
    private ViewCallbacks host;
    private boolean enabled = false;

    public AdmobRewardListener(Activity activity) {
        this.activity = activity;
        rewardLoaded = false;
        // Throws ClassCastException at construction if the activity does not implement
        // ViewCallbacks.
        host = (ViewCallbacks) activity;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Forwarded whether or not onRewarded fired first.
        host.onVideoClosed();
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.i("gtp_ads_admob", "Admob rewarde loaded");
        rewardLoaded = true;
        host.onVideoLoaded();
    }

    /**
     * Called once the user has earned the reward; the RewardItem's type and amount are ignored,
     * and the host decides what to grant.
     */
    @Override
    public void onRewarded(RewardItem reward) {
        // Reward user for watching the video
        host.onVideoRewarded();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Log.i("gtp_ads_admob", "Failed to load admob rew" + errorCode);
    }

    @Override
    public void onRewardedVideoStarted() {
        Log.i("gtp_ads_admob", "Admob rewarde Started");
    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
