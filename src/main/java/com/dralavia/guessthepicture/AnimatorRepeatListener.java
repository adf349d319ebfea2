/*
 * Loops an AnimatorSet: each natural end restarts the set after a one-second delay, while a cancel
 * stops the loop. The cancelled flag is cleared on every start and set on cancel. Android reports
 * a cancel before onAnimationEnd, so the end handler can tell the two cases apart.
 */
package com.dralavia.guessthepicture;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.util.Log;

class AnimatorRepeatListener extends AnimatorListenerAdapter {
    final GamePlayActivity activity;
    final AnimatorSet animationSet;
    private boolean cancelled = false;

    AnimatorRepeatListener(GamePlayActivity activity, AnimatorSet animationSet) {
        this.activity = activity;
        this.animationSet = animationSet;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);

        cancelled = true;
        Log.d(GamePlayActivity.TAG, "onAnimationCancel() ");
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        if (!cancelled) {
            // The 1000 ms delay is set only for this restart, then put back to 100 ms after
            // start().
            animationSet.setStartDelay(1000);
            animationSet.start();
            animationSet.setStartDelay(100);
        }
        Log.d(GamePlayActivity.TAG, "onAnimationEnd()");
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);

        cancelled = false;
        Log.d(GamePlayActivity.TAG, "onAnimationStart()");
    }
}
