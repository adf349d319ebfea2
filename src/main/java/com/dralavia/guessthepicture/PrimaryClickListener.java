/*
 * Forwards every click to the activity's onPrimaryButtonClick, whichever view was clicked.
 */
package com.dralavia.guessthepicture;

import android.view.View;

class PrimaryClickListener implements View.OnClickListener {
    final GamePlayActivity activity;

    PrimaryClickListener(GamePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onPrimaryButtonClick();
    }
}
