/*
 * Drives the picture flip between levels. On start it disables buttons and hides the letters and
 * answer slots. On each repeat it loads the next picture and shows the letters again. On end it
 * makes the full image visible. The next picture is loaded only in onAnimationRepeat, so the
 * animation must repeat at least once.
 */
package com.dralavia.guessthepicture;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class ImageAnimationListener implements Animation.AnimationListener {
    final GamePlayActivity activity;

    ImageAnimationListener(GamePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

        Log.d(GamePlayActivity.TAG, "onAnimationStart: ");

        activity.onFlipStarted();
        activity.disableButtons();
        activity.hideLetterButtons();
        for (ImageView view : activity.answerImages) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        Log.d(GamePlayActivity.TAG, "onAnimationRepeat() called ");

        // The next level is loaded first, then the picture view reloads its image and is
        // re-enabled.
        activity.loadNextPicture();
        activity.pictureView.loadImage();
        activity.showLetterButtons();
        activity.pictureView.setEnabled(true);
    }


    @Override
    public void onAnimationEnd(Animation animation) {
        Log.d(GamePlayActivity.TAG, "onAnimationEnd: ");
        Log.d(GamePlayActivity.TAG, "x: " + activity.fullImage.getX());
        Log.d(GamePlayActivity.TAG, "y: " + activity.fullImage.getY());
        Log.d(GamePlayActivity.TAG, "alpha: " + activity.fullImage.getAlpha());
        // Only the full image is made visible here; the answer slots hidden on start stay hidden.
        activity.fullImage.setVisibility(View.VISIBLE);
        activity.fullImage.invalidate();// Force a refresh to make the change visible
    }

}
