/*
 * Flips the sound setting and swaps the button's icon to match.
 */
package com.dralavia.guessthepicture;

import android.view.View;

class SoundToggleListener implements View.OnClickListener {
    final GamePlayActivity activity;

    SoundToggleListener(GamePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The icon shows the new state: turning sound off sets sound_off, and turning it on sets
        // sound_on.
        if (activity.gameManager.isSoundEnabled()) {
            activity.soundButton.setBackgroundResource(R.drawable.sound_off);
            activity.gameManager.setSoundEnabled(false);
        } else {
            activity.soundButton.setBackgroundResource(R.drawable.sound_on);
            activity.gameManager.setSoundEnabled(true);
        }
    }
}
