/*
 * Singleton sound-effect player. The constructor queues six raw resources into one SoundPool, and
 * SoundLoadListener reports each successful load back through onSoundLoaded. Every play method
 * stays silent until all six have succeeded, so one failed load keeps all sounds muted for this
 * instance's life.
 */
package com.dralavia.guessthepicture;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundPlayer {
    private static SoundPlayer instance;
    private int letterPressedSoundId;
    private int hintUsedSoundId;
    private int coinsRewardSoundId;
    private int correctAnswerSoundId;
    private int wrongAnswerSoundId;
    private int noTilesSoundId;


    /**
     * Must equal the number of load calls in the constructor, or allLoaded never turns true.
     */
    private final int loadTarget = 6;

    private int letterPressedId = R.raw.letter_pressed;
    private int hintUsedId = R.raw.hint_used;
    private int coinsRewardId = R.raw.coins_reward;
    private int correctAnswerId = R.raw.correct_answer;
    private int wrongAnswerId = R.raw.wrong_answer;
    private int noTilesRemainingId = R.raw.no_tiles_remaining;

    private int loadedCount = 0;

    private boolean allLoaded = false;

    private static SoundPool soundPool;

    private SoundPlayer(Context context){
        // At most three sounds play at once, on the music stream.
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC,0);
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));

        // load returns a sample ID at once while loading finishes in the background, which is why
        // each play method checks allLoaded.
        letterPressedSoundId = soundPool.load(context, letterPressedId, 1);
        hintUsedSoundId = soundPool.load(context, hintUsedId,1);
        coinsRewardSoundId = soundPool.load(context,coinsRewardId,1);
        correctAnswerSoundId = soundPool.load(context, correctAnswerId, 1);
        wrongAnswerSoundId = soundPool.load(context, wrongAnswerId, 1);
        noTilesSoundId = soundPool.load(context, noTilesRemainingId, 1);
    }


    final void onSoundLoaded(){
        loadedCount++;
        if(loadedCount == loadTarget){
            allLoaded = true;
        }
    }

    public void playCorrectAnswer(){
        if(soundPool != null && allLoaded) {
            // Full volume on both channels, priority 1, no loop, normal playback rate.
            soundPool.play(correctAnswerSoundId, 1, 1, 1, 0, 1);
        }
    }

    public void playHintUsed(){
        if(soundPool != null && allLoaded) {
            soundPool.play(hintUsedSoundId, 1, 1, 1, 0, 1);
        }
    }

    public void playLetterPressed(){
        if(soundPool != null && allLoaded) {
            soundPool.play(letterPressedSoundId, 1, 1, 1, 0, 1);
        }
    }

    public void playNoTilesRemaining(){
        if(soundPool != null && allLoaded) {
            soundPool.play(noTilesSoundId, 1, 1, 1, 0, 1);
        }
    }

    public void playWrongAnswer(){
        if(soundPool != null && allLoaded) {
            soundPool.play(wrongAnswerSoundId, 1, 1, 1, 0, 1);
        }

    }

    public static SoundPlayer getInstance(Context context){
        // Created on the first call with a non-null context; a call with null before that returns
        // null, and later calls ignore the context.
        if(instance == null && context != null){
            instance = new SoundPlayer(context);
        }
        return instance;
    }

    public void playCoinsReward(){
        if(soundPool != null && allLoaded) {
            soundPool.play(coinsRewardSoundId, 1, 1, 1, 0, 1);
        }
    }
}
