/*
 * On the game-over screen, opens the rate dialog and marks the app as rated straight away, without
 * waiting for the user to act on the dialog.
 */
package com.dralavia.guessthepicture;

import android.view.View;

class GameOverRateListener implements View.OnClickListener {
    final GameOverActivity activity;

    GameOverRateListener(GameOverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RateDialogFragment.showRateDialog(activity, false);
        RateDialogFragment.markAppRated(activity.getApplicationContext());
    }
}
