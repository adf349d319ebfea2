/*
 * Counts each sample that finishes loading with status 0 (success) toward SoundPlayer's total;
 * failed loads are not counted.
 */
package com.dralavia.guessthepicture;

import android.media.SoundPool;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    final SoundPlayer soundPlayer;

    SoundLoadListener(SoundPlayer soundPlayer) {
        this.soundPlayer = soundPlayer;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        if (status == 0) {
            soundPlayer.onSoundLoaded();
        }
    }
}
