// Stand-in for Google Mobile Ads' rewarded video listener.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {

    /** Not reported by the stand-in. */
    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdClosed();

    /** Not reported by the stand-in. */
    void onRewardedVideoAdOpened();

    void onRewardedVideoAdLoaded();

    /** The user earned the reward. */
    void onRewarded(RewardItem reward);

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoStarted();

    /** Not reported by the stand-in. */
    void onRewardedVideoCompleted();
}
