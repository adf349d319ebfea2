/*
 * Handles the reveal-first-letter hint, which needs at least 15 coins; below that the coins dialog
 * opens instead.
 */
package com.dralavia.guessthepicture;

import android.view.View;

class FirstLetterListener implements View.OnClickListener {
    final GamePlayActivity activity;

    FirstLetterListener(GamePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Exactly 15 coins lets the hint go ahead; 14 opens the coins dialog.
        if (activity.getCoinManager().getCoins() < 15) {
            activity.showCoinsDialog();
        } else {
            if (activity.gameManager.isSoundEnabled()) {
                activity.soundPlayer.playHintUsed();
            }

            // log the first letter button click
            activity.logEvent("Hints", "first letter button",
                    activity.gameManager.getPackId() + "." + activity.gameManager.getCurrentLevel().getAnswer(), 1);
            // The level key is the pack id and the answer joined by a dot.
            activity.logEvent("Level",
                    activity.gameManager.getPackId() + "." + activity.gameManager.getCurrentLevel().getAnswer(), "first letter button", 1);

            // The game state changes first, then the letter pool, answer slots and coins are
            // redrawn from it, and the hint dialog is closed if attached.
            activity.gameManager.revealFirstLetter();
            activity.refreshLetters();
            activity.refreshAnswer();
            activity.updateCoinsDisplay();

            if (activity.hintDialog != null && activity.hintDialog.isAdded()) {
                activity.hintDialog.dismiss();
            }
        }
    }
}
