/*
 * Drives GamePlayActivity through Robolectric, covering level loading and saved progress, opening
 * tiles with a limited number of moves, typing and clearing letters, each hint, the coin store and
 * billing, rewarded videos, interstitials, the sound toggle, the invite and like dialogs, and the
 * end of the level list. Each test builds the activity with start, which can pass a pack name. It
 * then reads results back from views, activity fields, shared preferences, the shadowed SoundPool,
 * toasts, dialogs and logs. Time moves only through waitFor, which idles the paused main looper in
 * 16 ms steps while the Choreographer is paused, so animations and delayed posts advance only when
 * a test asks.
 */
package com.dralavia.guessthepicture;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.dralavia.guessthepicture.model.CountdownRenderer;
import com.dralavia.guessthepicture.model.GameCategory;
import com.dralavia.guessthepicture.model.Language;
import com.dralavia.guessthepicture.model.Settings;
import com.dralavia.guessthepicture.purchase.BillingManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GamePlayActivityTest {

    /**
     * Preference file and keys the app reads. PACK is both the extra that picks a pack and the
     * extra GameOverActivity receives, and the tests set PLAYED to choose when interstitials and
     * the invite or like dialogs come.
     */
    private static final String PREFS = "com.dralavia.picturetiles.pref_name";
    private static final String RATE_PREFS = "com.dralavia.picturetiles.RATE_NAME";
    private static final String PACK = "com.dralavia.picturetiles.bonus_category_name";
    private static final String PLAYED = "com.dralavia.picturetiles.levels_played";

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // frames only as the test's clock moves: the hints button may pulse without end
        ShadowChoreographer.setPaused(true);
        // Settings.musicEnabled is static, so each test starts with it false; tests that expect
        // the ad view or an interstitial set it true themselves.
        Settings.musicEnabled = false;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // commit writes synchronously, so the activity built next already sees English and 100
        // coins.
        prefs.edit().putString("changed_language_tag", "en").putInt("com.dralavia.picturetiles.wallet_coins", 100).commit();
    }

    @Test
    public void aLevelOpensInTheStoredLanguageOrThePackAndItsProgressIsReadBack() {
        // The stored tag de must open the level in German, and the answer is loaded on its own
        // with Language.GERMAN to compare.
        prefs.edit().putString("changed_language_tag", "de").commit();
        GamePlayActivity game = start(null);
        String answer = LevelLoader.loadLevel(game, 1, Language.GERMAN, null).getAnswer();
        assertFalse(game.isFinishing());
        assertTrue(game.pictureView.getWidth() > 0);
        // The letters layout must be as wide as the square side of the picture, the smaller of its
        // width and height.
        assertEquals(Math.min(game.pictureView.getWidth(), game.pictureView.getHeight()),
                game.findViewById(R.id.lettersLayout).getWidth());
        assertEquals(answer.length(), game.answerImages.length);
        assertEquals(R.drawable.slot_empty, imageOf(game.answerImages[0]));
        assertEquals("Level 1", text(game, R.id.levelText));
        assertEquals("100", text(game, R.id.coinsText));
        assertEquals("Moves: 5", text(game, R.id.movesText));
        // A letter is placed and a tile opened before the second start, so that start can check
        // both were saved along with the move count.
        letterButton(game, answer.charAt(0)).performClick();
        int[] tile = closedTile(game);
        tapTile(game, tile[0], tile[1]);
        assertEquals("Moves: 4", text(game, R.id.movesText));

        // A second activity is built on the same preferences to check that slots, opened tiles and
        // moves are read back.
        GamePlayActivity again = start(null);
        assertEquals(game.getLetterResource(answer.charAt(0)), imageOf(again.answerImages[0]));
        assertTrue(again.gameManager.isTileAnimating(tile[0], tile[1]));
        assertEquals("Moves: 4", text(again, R.id.movesText));

        prefs.edit().putString("changed_language_tag", "en").commit();
        // With a pack extra, the level comes from the pack's own list and the manager reports the
        // pack id cities.
        GamePlayActivity pack = start(GameCategory.CITIES.getCategory());
        assertEquals(LevelLoader.loadLevel(pack, 1, Language.ENGLISH, GameCategory.CITIES).getAnswer().length(),
                pack.answerImages.length);
        assertEquals("cities", pack.gameManager.getPackId());
    }

    @Test
    public void tilesOpenWhileMovesAreLeftThenTheVideoIconGivesOne() throws Exception {
        GamePlayActivity game = start(null);
        ShadowSoundPool sounds = sounds();
        // The level starts with 5 moves, so five taps count down from 4 to 0, and each opened tile
        // must start animating.
        for (int moves = 4; moves >= 0; moves--) {
            int[] tile = closedTile(game);
            tapTile(game, tile[0], tile[1]);
            assertTrue(game.gameManager.isTileAnimating(tile[0], tile[1]));
            assertEquals("Moves: " + moves, text(game, R.id.movesText));
        }
        // At 0 moves the next tap is refused: a toast, the no-tiles sound, and the tile stays
        // closed.
        int[] blocked = closedTile(game);
        tapTile(game, blocked[0], blocked[1]);
        assertEquals(game.getString(R.string.game_no_moves), ShadowToast.getTextOfLatestToast());
        assertTrue(sounds.wasResourcePlayed(R.raw.no_tiles_remaining));
        assertFalse(game.gameManager.isTileAnimating(blocked[0], blocked[1]));

        // the second blocked tap is on the video icon: the video's reward opens that tile
        tapTile(game, blocked[0], blocked[1]);
        // After idling the toast count is still 1, the tile is open and the coins stay at 100, so
        // this tile costs no coins.
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(game.gameManager.isTileAnimating(blocked[0], blocked[1]));
        assertEquals("100", text(game, R.id.coinsText));
    }

    @Test
    public void lettersFillAndLeaveTheSlotsAndTheRightWordFinishesTheLevel() throws Exception {
        // With this rate preference at 5, the first solved level is expected to show the dialog
        // that holds rateApp.
        rate().edit().putInt("com.dralavia.picturetiles.FREC_PREF", 5).commit();
        GamePlayActivity game = start(null);
        ShadowSoundPool sounds = sounds();
        String answer = answer(game);
        // The reversed answer fills every slot with the right letters in the wrong order, so CAT
        // typed as TAC must play the wrong-answer sound.
        type(game, new StringBuilder(answer).reverse().toString());
        assertTrue(sounds.wasResourcePlayed(R.raw.wrong_answer));
        for (int i = 0; i < answer.length(); i++) {
            // Clicking a filled slot empties it and makes its letter typeable again, which the
            // correct typing below relies on.
            game.answerImages[i].performClick();
            assertEquals(R.drawable.slot_empty, imageOf(game.answerImages[i]));
        }
        type(game, answer);
        assertEquals(game.getLetterResource(answer.charAt(0)), imageOf(game.answerImages[0]));
        // A right answer adds 5 coins, from 100 to 105, and shows the coin views, which must be
        // gone again after a second.
        assertEquals("105", text(game, R.id.coinsText));
        assertEquals(View.VISIBLE, game.leftCoinView.getVisibility());
        assertTrue(sounds.wasResourcePlayed(R.raw.correct_answer));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.rateApp));
        waitFor(1000);
        assertEquals(View.GONE, game.leftCoinView.getVisibility());
        assertEquals(View.GONE, game.rightCoinView.getVisibility());

        // Once a level is won, a tap on the board (here tile 0,0) moves to the next level; the
        // next button does the same further down.
        tapTile(game, 0, 0);
        waitFor(1000);
        assertEquals("Level 2", text(game, R.id.levelText));
        assertEquals(answer(game).length(), game.answerImages.length);
        assertEquals(View.VISIBLE, game.findViewById(R.id.lettersLayout).getVisibility());

        type(game, answer(game));
        game.findViewById(R.id.nextButton).performClick();
        waitFor(1000);
        assertEquals("Level 3", text(game, R.id.levelText));
    }

    @Test
    public void eachHintOfTheDialogAndTheCoinStoreWhenCoinsAreShort() {
        GamePlayActivity game = start(null);
        // Six taps: five use up the moves, and the sixth hits the no-moves case, which leaves the
        // player stuck.
        for (int moves = 0; moves <= 5; moves++) {
            int[] tile = closedTile(game);
            tapTile(game, tile[0], tile[1]);
        }
        // stuck without moves: the hints button pulses, again after each pulse
        assertTrue(pulses(game.findViewById(R.id.hintsButton), 3000) >= 2);

        // The tile hint costs 10 coins, from 100 to 90, gives one move, and closes the dialog.
        hint(game, R.id.getTileHintButton);
        assertEquals("Moves: 1", text(game, R.id.movesText));
        assertEquals("90", text(game, R.id.coinsText));
        assertFalse(game.hintDialog.isAdded());

        hint(game, R.id.firstLetterHintButton);
        String answer = answer(game);
        assertEquals(game.getLetterResource(answer.charAt(0)), imageOf(game.answerImages[0]));
        // Clearing letters hides the buttons that are not in the answer; the first letter is
        // already placed by the hint before, so answer length minus one stay visible.
        hint(game, R.id.clearLettersHintButton);
        int shown = 0;
        for (Button button : game.letterButtons) {
            shown += button.getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(answer.length() - 1, shown);
        // Skip fills the rest of the answer and shows the next button; the three hints since the
        // tile hint take 90 down to 15, 75 coins in all.
        hint(game, R.id.skipHintButton);
        assertEquals(game.getLetterResource(answer.charAt(answer.length() - 1)),
                imageOf(game.answerImages[answer.length() - 1]));
        assertEquals(View.VISIBLE, game.findViewById(R.id.nextButton).getVisibility());
        assertEquals("15", text(game, R.id.coinsText));
        assertEquals(View.GONE, game.leftCoinView.getVisibility());

        // On the next level 15 coins are too few to skip, so the coin store opens instead and the
        // level stays unfinished.
        tapTile(game, 0, 0);
        waitFor(1000);
        hint(game, R.id.skipHintButton);
        assertTrue(fragment(game, "coins_dialog").isAdded());
        assertFalse(game.gameManager.isFinished());

        // Ask friends is checked only by its analytics log entry.
        hint(game, R.id.askFriendsHintButton);
        assertTrue(logged("askFb button"));
        hint(game, R.id.facebookShareButton);
        ((com.facebook.FacebookCallback<Object>) game.new ShareCallback()).onSuccess(null);
        assertTrue(prefs.getBoolean("com.dralavia.picturetiles.APP_FB_SHARED", false));
        assertEquals("65", text(game, R.id.coinsText));
        // Watching a video from the hints dialog adds 10 coins, from 65 to 75.
        hint(game, R.id.watchVideoButton);
        assertEquals("75", text(game, R.id.coinsText));
    }

    @Test
    public void theCoinStoreSellsThroughTheStoreAndRemovesTheAds() {
        // With musicEnabled set the ad view is shown, and buying ad removal further down must hide
        // it.
        Settings.musicEnabled = true;
        GamePlayActivity game = start(null);
        View adView = game.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, adView.getVisibility());
        game.findViewById(R.id.coinsText).performClick();
        idle();
        Dialog store = ((DialogFragment) fragment(game, "coins_dialog")).getDialog();
        assertTrue(store.findViewById(R.id.watchVideoButton).isEnabled());
        // Clicking a paid package does not change the coins by itself; they arrive only with the
        // purchase update below.
        store.findViewById(R.id.button099).performClick();
        idle();
        assertEquals("100", text(game, R.id.coinsText));

        // only a test makes a paid purchase: the store reports it as it would
        new BillingManager(game).onPurchasesUpdated(BillingClient.BillingResponse.OK,
                Collections.singletonList(new Purchase("com.dralavia.gtp_200coins", "token")));
        // Once its update is handled, the 200-coin product raises 100 to 300.
        idle();
        assertEquals("300", text(game, R.id.coinsText));
        new BillingManager(game).onPurchasesUpdated(BillingClient.BillingResponse.OK,
                Collections.singletonList(new Purchase("com.dralavia.gtp_removeads", "token2")));
        idle();
        assertEquals(View.GONE, adView.getVisibility());
    }

    @Test
    public void theRewardedVideoGivesCoinsAndReloadsUpdatingTheOpenDialog() {
        GamePlayActivity game = start(null);
        View freeCoins = game.findViewById(R.id.freeCoinsButton);
        assertTrue(freeCoins.isEnabled());
        game.findViewById(R.id.hintsButton).performClick();
        idle();
        // The watch button is taken from the open hints dialog to check that the reward on the
        // main screen also updates it.
        View watch = game.hintDialog.getDialog().findViewById(R.id.watchVideoButton);
        assertTrue(watch.isEnabled());
        freeCoins.performClick();
        // runOneTask runs only the first queued task and catches the moment after the reward but
        // before the next video loads: 110 coins and watch disabled. The idle after it brings the
        // button back.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("110", text(game, R.id.coinsText));
        assertFalse(watch.isEnabled());
        idle();
        assertTrue(watch.isEnabled());

        int[] tile = closedTile(game);
        tapTile(game, tile[0], tile[1]);
        // Right after a tile tap, free coins give nothing and the coins stay at 110; two seconds
        // later the same click pays 10 again.
        freeCoins.performClick();
        idle();
        assertEquals("110", text(game, R.id.coinsText));
        waitFor(2000);
        freeCoins.performClick();
        idle();
        assertEquals("120", text(game, R.id.coinsText));
    }

    @Test
    public void anInterstitialComesBetweenLevelsNowAndThenWhileAdsAreOn() {
        Settings.musicEnabled = true;
        // A played count of 2 with ads on is expected to bring an interstitial, which is counted
        // by its Closed entry under the My_Ad: log tag.
        prefs.edit().putInt(PLAYED, 2).commit();
        GamePlayActivity game = start(null);
        type(game, answer(game));
        // The log is cleared so the count below covers only this change of level.
        ShadowLog.clear();
        tapTile(game, 0, 0);
        // The tap alone does not change the level; the change happens after the ad closes during
        // the wait.
        assertEquals("Level 1", text(game, R.id.levelText));
        waitFor(1000);
        assertEquals(1, ShadowLog.getLogsForTag("My_Ad:").stream().filter(log -> log.msg.equals("Closed")).count());
        assertEquals("Level 2", text(game, R.id.levelText));

        // Ads are now off at played count 5, so the Closed count stays at 1 and the level still
        // advances.
        Settings.musicEnabled = false;
        prefs.edit().putInt(PLAYED, 5).commit();
        type(game, answer(game));
        tapTile(game, 0, 0);
        waitFor(1000);
        assertEquals(1, ShadowLog.getLogsForTag("My_Ad:").stream().filter(log -> log.msg.equals("Closed")).count());
        assertEquals("Level 3", text(game, R.id.levelText));
    }

    @Test
    public void theSoundButtonSwitchesTheSounds() throws Exception {
        GamePlayActivity game = start(null);
        ShadowSoundPool sounds = sounds();
        String answer = answer(game);
        // One letter is typed in each phase, so each check sees a single press.
        type(game, answer.substring(0, 1));
        assertTrue(sounds.wasResourcePlayed(R.raw.letter_pressed));

        game.soundButton.performClick();
        assertEquals(R.drawable.sound_off, shadowOf(game.soundButton.getBackground()).getCreatedFromResId());
        // clearPlayed is needed here, or wasResourcePlayed would still report the earlier press.
        sounds.clearPlayed();
        type(game, answer.substring(1, 2));
        assertFalse(sounds.wasResourcePlayed(R.raw.letter_pressed));

        game.soundButton.performClick();
        assertEquals(R.drawable.sound_on, shadowOf(game.soundButton.getBackground()).getCreatedFromResId());
        type(game, answer.substring(2, 3));
        assertTrue(sounds.wasResourcePlayed(R.raw.letter_pressed));
    }

    @Test
    public void theInviteAndLikeDialogsAreOfferedBetweenLevelsUntilDone() {
        // Already invited at played count 4, so no dialog appears between levels.
        rate().edit().putBoolean("com.dralavia.picturetiles.APP_INVITED", true).commit();
        prefs.edit().putInt(PLAYED, 4).commit();
        GamePlayActivity game = start(null);
        type(game, answer(game));
        tapTile(game, 0, 0);
        waitFor(1000);
        assertNull(ShadowDialog.getLatestDialog());

        // Not invited at played count 9, so the invite dialog appears and an analytics entry is
        // logged.
        rate().edit().putBoolean("com.dralavia.picturetiles.APP_INVITED", false).commit();
        prefs.edit().putInt(PLAYED, 9).commit();
        type(game, answer(game));
        tapTile(game, 0, 0);
        waitFor(1000);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.inviteButton));
        assertTrue(logged("invite shown"));

        // In the cities pack at played count 7, the like dialog appears and the liked flag is
        // stored.
        prefs.edit().putInt(PLAYED, 7).commit();
        GamePlayActivity pack = start(GameCategory.CITIES.getCategory());
        type(pack, answer(pack));
        tapTile(pack, 0, 0);
        waitFor(1000);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.likeButton));
        assertTrue(rate().getBoolean("com.dralavia.picturetiles.APP_LIKED", false));
    }

    @Test
    public void theEndOfTheListOrPackOpensGameOverAndBackLeaves() {
        // Level 3 is taken as the last of the main list, so solving it starts GameOverActivity
        // with the locale and no pack extra, and finishes the game.
        prefs.edit().putInt("com.dralavia.picturetiles.level_number", 3).commit();
        GamePlayActivity game = start(null);
        type(game, answer(game));
        tapTile(game, 0, 0);
        Intent over = shadowOf(game).getNextStartedActivity();
        assertEquals(GameOverActivity.class.getName(), over.getComponent().getClassName());
        assertEquals("en", over.getStringExtra("com.dralavia.picturetiles.APP_LOCALE"));
        assertNull(over.getStringExtra(PACK));
        assertTrue(game.isFinishing());

        // The pack keeps its own level key, level_number followed by the pack id, and level 2 ends
        // the cities pack.
        prefs.edit().putInt("com.dralavia.picturetiles.level_numbercities", 2).commit();
        GamePlayActivity pack = start(GameCategory.CITIES.getCategory());
        type(pack, answer(pack));
        tapTile(pack, 0, 0);
        over = shadowOf(pack).getNextStartedActivity();
        assertEquals("en", over.getStringExtra("com.dralavia.picturetiles.APP_LOCALE"));
        assertEquals("cities", over.getStringExtra(PACK));

        GamePlayActivity back = start(null);
        back.onBackPressed();
        assertTrue(back.isFinishing());
    }

    /**
     * Builds and sets up the activity with an optional pack extra, then lets 100 ms pass so
     * startup work posted for later has run.
     */
    private GamePlayActivity start(String pack) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GamePlayActivity.class);
        if (pack != null) {
            intent.putExtra(PACK, pack);
        }
        GamePlayActivity game = Robolectric.buildActivity(GamePlayActivity.class, intent).setup().get();
        waitFor(100);
        return game;
    }

    private static SharedPreferences rate() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(RATE_PREFS, Context.MODE_PRIVATE);
    }

    /** Runs the posted work, which a pending layout holds back until the next frame. */
    private static void idle() {
        waitFor(50);
    }

    /** Lets the time pass frame by frame, as the screen would draw. */
    private static void waitFor(long millis) {
        // The steps are 16 ms, about one frame, and the time is rounded up to whole steps: 1000 ms
        // runs 63 steps, 1008 ms, and idle's 50 ms runs 4 steps, 64 ms.
        for (long passed = 0; passed < millis; passed += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** How many times the view swells while the time passes. */
    private static int pulses(View view, long millis) {
        // A swell counts once when scaleX goes past 1.05 and only counts again after scaleX drops
        // below 1.01, so one pulse is not counted on every frame it stays large.
        int pulses = 0;
        boolean swollen = false;
        for (long passed = 0; passed < millis; passed += 16) {
            waitFor(16);
            if (!swollen && view.getScaleX() > 1.05f) {
                pulses++;
                swollen = true;
            } else if (swollen && view.getScaleX() < 1.01f) {
                swollen = false;
            }
        }
        return pulses;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int imageOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static String answer(GamePlayActivity game) {
        // Upper-cased, because letterButton compares each character with the letter button texts.
        return game.gameManager.getCurrentLevel().getAnswer().toUpperCase();
    }

    private static android.app.Fragment fragment(Activity activity, String tag) {
        return activity.getFragmentManager().findFragmentByTag(tag);
    }

    private static boolean logged(String action) {
        return ShadowLog.getLogsForTag("GoogleAnalytics").stream().anyMatch(log -> log.msg.contains(action));
    }

    /** Opens the hints dialog with its button and clicks one of the dialog's buttons. */
    private static void hint(GamePlayActivity game, int buttonId) {
        // Each click is followed by idle, so the dialog fragment is shown and its result applied
        // before the next step.
        game.findViewById(R.id.hintsButton).performClick();
        idle();
        game.hintDialog.getDialog().findViewById(buttonId).performClick();
        idle();
    }

    private static void tapTile(GamePlayActivity game, int x, int y) {
        GuessView board = game.pictureView;
        // Assumes the board is a square of side min(width, height) centred in the view, and
        // touches the middle of tile x,y; on an 800 by 1000 board the square starts 100 px down.
        int size = Math.min(board.getWidth(), board.getHeight());
        float tile = size / (float) CountdownRenderer.GRID_SIZE;
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                (board.getWidth() - size) / 2f + (x + 0.5f) * tile, (board.getHeight() - size) / 2f + (y + 0.5f) * tile, 0);
        board.dispatchTouchEvent(down);
        // Only ACTION_DOWN is sent, and the board is expected to act on it; recycle returns the
        // event to its pool.
        down.recycle();
    }

    private static int[] closedTile(GamePlayActivity game) {
        // Scans column by column for the first tile that is not animating, taken as closed, and
        // fails the test if every tile is open.
        for (int x = 0; x < CountdownRenderer.GRID_SIZE; x++) {
            for (int y = 0; y < CountdownRenderer.GRID_SIZE; y++) {
                if (!game.gameManager.isTileAnimating(x, y)) {
                    return new int[] {x, y};
                }
            }
        }
        throw new AssertionError("no closed tile");
    }

    private static Button letterButton(GamePlayActivity game, char letter) {
        for (Button button : game.letterButtons) {
            // Hidden buttons are skipped, and among equal letters the first visible button is
            // used.
            if (button.getVisibility() == View.VISIBLE && button.getText().toString().equals(String.valueOf(letter))) {
                return button;
            }
        }
        throw new AssertionError("no letter button " + letter);
    }

    private static void type(GamePlayActivity game, String word) {
        for (char letter : word.toCharArray()) {
            letterButton(game, letter).performClick();
        }
    }

    /** The game's sound pool, its six sounds loaded. */
    private static ShadowSoundPool sounds() throws Exception {
        // soundPool is a static field of SoundPlayer, read by reflection with get(null).
        Field field = SoundPlayer.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        ShadowSoundPool pool = shadowOf((SoundPool) field.get(null));
        for (int sound : new int[] {R.raw.letter_pressed, R.raw.hint_used, R.raw.coins_reward,
                R.raw.correct_answer, R.raw.wrong_answer, R.raw.no_tiles_remaining}) {
            // Each of the six sounds is marked loaded so that play calls can be checked by
            // resource, and clearPlayed then drops anything played before.
            pool.notifyResourceLoaded(sound, true);
        }
        pool.clearPlayed();
        return pool;
    }
}
