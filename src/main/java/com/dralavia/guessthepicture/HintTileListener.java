/*
 * Handles the add-tile hint, which needs at least 10 coins; below that the coins dialog opens
 * instead.
 */
package com.dralavia.guessthepicture;

import android.view.View;

class HintTileListener implements View.OnClickListener {
    final GamePlayActivity activity;

    HintTileListener(GamePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Exactly 10 coins is enough to use the hint; 9 opens the coins dialog.
        if (activity.getCoinManager().getCoins() < 10) {
            activity.showCoinsDialog();
        } else {
            if (activity.gameManager.isSoundEnabled()) {
                activity.soundPlayer.playHintUsed();
            }

            // log the add tile button click
            activity.logEvent("Hints", "add tile button",
                    activity.gameManager.getPackId() + "." + activity.gameManager.getCurrentLevel().getAnswer(), 1);
            activity.logEvent("Level", activity.gameManager.getPackId() + "." + activity.gameManager.getCurrentLevel().getAnswer(),
                    "add tile button", 1);

            // Unlike the clear and first-letter hints, only the coin count is redrawn here, not
            // the letters or the answer.
            activity.gameManager.addTile();
            activity.updateCoinsDisplay();

            if (activity.hintDialog != null && activity.hintDialog.isAdded()) {
                activity.hintDialog.dismiss();
            }
        }
    }
}
