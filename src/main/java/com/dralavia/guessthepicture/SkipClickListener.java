/*
 * Skips the current level for 40 coins or more; below that the coins dialog opens instead. The
 * skip plays the hint sound, closes the hint dialog and logs the hint. It then tells the game
 * manager to skip, fills the answer slots with the answer's letter images, and runs the usual
 * level-finished path.
 */
package com.dralavia.guessthepicture;

import android.util.Log;
import android.view.View;

class SkipClickListener implements View.OnClickListener {
    final GamePlayActivity activity;

    SkipClickListener(GamePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Exactly 40 coins is enough to skip; 39 opens the coins dialog.
        if (activity.getCoinManager().getCoins() < 40) {
            activity.showCoinsDialog();
        } else {
            Log.d("Skip ", "Skip is pressed");
            if (activity.gameManager.isSoundEnabled()) {
                activity.soundPlayer.playHintUsed();
            }

            if (activity.hintDialog != null && activity.hintDialog.isAdded()) {
                activity.hintDialog.dismiss();
            }

            // log the skip hint
            activity.logEvent("Hints", "skip",
                    activity.gameManager.getPackId() + "." + activity.gameManager.getCurrentLevel().getAnswer(), 1);
            activity.logEvent("Level", activity.gameManager.getPackId() + "." +
                            activity.gameManager.getCurrentLevel().getAnswer(), "skip", 1);

            activity.gameManager.skipLevel();
            String answer = activity.gameManager.getCurrentLevel().getAnswer();
            // One slot per answer character, so answerImages needs at least answer.length() views;
            // for example, CAT fills slots 0 to 2.
            for (int i = 0; i < answer.length(); i++) {
                activity.answerImages[i].setImageResource(activity.getLetterResource(answer.charAt(i)));
            }
            activity.revealAnswer();
            activity.refreshLetters();
            // The selection is reset to the first slot before onLevelFinished runs.
            activity.setSelectedIndex(0);
            activity.onLevelFinished();
            activity.updateCoinsDisplay();
        }
    }
}
