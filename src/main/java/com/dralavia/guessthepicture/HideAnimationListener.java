/*
 * When the hide animation ends, both coin views are taken out of the layout.
 */
package com.dralavia.guessthepicture;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final GamePlayActivity activity;

    HideAnimationListener(GamePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // clearAnimation comes before GONE so the finished animation no longer applies to the
        // views, which are then hidden and take no space.
        activity.leftCoinView.clearAnimation();
        activity.leftCoinView.setVisibility(View.GONE);
        activity.rightCoinView.clearAnimation();
        activity.rightCoinView.setVisibility(View.GONE);
    }
}
