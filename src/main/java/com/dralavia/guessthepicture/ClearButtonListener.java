/*
 * Handles the clear-letters hint, which needs at least 20 coins; with fewer coins the coins dialog
 * opens instead.
 */
package com.dralavia.guessthepicture;

import android.view.View;

class ClearButtonListener implements View.OnClickListener {
    final GamePlayActivity activity;

    ClearButtonListener(GamePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Exactly 20 coins is enough to use the hint; 19 opens the coins dialog. No coins are
        // taken in this class.
        if (activity.getCoinManager().getCoins() < 20) {
            activity.showCoinsDialog();
        } else {
            if (activity.gameManager.isSoundEnabled()) {
                activity.soundPlayer.playHintUsed();
            }

            // log the clear button click
            activity.logEvent("Hints", "clear button",
                    activity.gameManager.getPackId() + "." + activity.gameManager.getCurrentLevel().getAnswer(), 1);
            // The same event is logged twice with category and label swapped, keyed by pack id and
            // answer joined by a dot, e.g. pack 3 with answer APPLE gives 3.APPLE.
            activity.logEvent("Level",
                    activity.gameManager.getPackId() + "." + activity.gameManager.getCurrentLevel().getAnswer(), "clear button", 1);

            // The game state changes first, then the letter pool, answer slots and coin count are
            // redrawn from it.
            activity.gameManager.clearLetters();
            activity.refreshLetters();
            activity.refreshAnswer();
            activity.updateCoinsDisplay();

            // The dismiss is skipped when the dialog is null or not attached.
            if (activity.hintDialog != null && activity.hintDialog.isAdded()) {
                activity.hintDialog.dismiss();
            }
        }
    }
}
