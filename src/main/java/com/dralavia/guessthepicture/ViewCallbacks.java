package com.dralavia.guessthepicture;

/**
 * Hooks of the rewarded video: closed, loaded and the reward earned.
 */
public interface ViewCallbacks {
     void onVideoClosed();

     void onVideoLoaded();

     void onVideoRewarded();
}
