/*
 * Runs one level of the picture-guessing game from a CountdownRenderer model: it builds the answer
 * slots and letter buttons from the model's letter arrays, sends each tap to the model, then
 * redraws from the model's new arrays. A guessed level reveals the answer, plays the coin reward
 * and waits for the next button, which counts the level in preferences, may show an interstitial
 * or an invite or like offer, and flips the picture while the next level's views are built. The
 * levelChanging flag and the model's busy flag keep taps out during that change. The rewarded
 * video's state (mediationAdLoaded, rewardType) is shared by the coin button, the dialogs and the
 * video callbacks.
 */
package com.dralavia.guessthepicture;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dralavia.guessthepicture.dialogs.FacebookInviteDialog;
import com.dralavia.guessthepicture.dialogs.HintDialog;
import com.dralavia.guessthepicture.dialogs.LikeDialog;
import com.dralavia.guessthepicture.model.ActionResult;
import com.dralavia.guessthepicture.model.CountdownRenderer;
import com.dralavia.guessthepicture.model.GameCategory;
import com.dralavia.guessthepicture.model.Settings;
import com.dralavia.guessthepicture.model.TypeResult;
import com.dralavia.guessthepicture.model.Wallet;
import com.dralavia.guessthepicture.purchase.BuyCoinsDialog;

/**
 * The game screen: the picture under its tiles, the answer slots, the letter buttons, the hints
 * and the coin store, for the main list or for the bonus pack named by the intent.
 */
public class GamePlayActivity extends Activity implements ViewCallbacks, GameCallbacks {

    static final String TAG = "GamePlayActivity";

    /**
     * Same preferences file CountdownRenderer keeps progress in; here it also holds the
     * levels-played count, the language tag and the share flag.
     */
    private static final String PREFS = "com.dralavia.picturetiles.pref_name";
    private static final String RATE_PREFS = "com.dralavia.picturetiles.RATE_NAME";
    /**
     * Names the bonus pack; it is passed on to GameOverActivity so the end screen knows the pack.
     */
    private static final String CATEGORY_EXTRA = "com.dralavia.picturetiles.bonus_category_name";
    // levels gone through on this device, for the offers made between levels
    private static final String LEVELS_PLAYED = "com.dralavia.picturetiles.levels_played";
    private static final String REWARDED_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private static final String INTERSTITIAL_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
    /**
     * Checked against the stored played count. Example: at 15 a loaded interstitial is shown and
     * no offer is made; at 40 both the invite (5) and like (8) are due, but only the invite is
     * offered if not yet done.
     */
    private static final int INTERSTITIAL_EVERY = 3;
    private static final int INVITE_EVERY = 5;
    private static final int LIKE_EVERY = 8;
    /**
     * Coins for a watched video and for a Facebook share.
     */
    private static final int VIDEO_COINS = 10;
    private static final int SHARE_COINS = 50;
    /**
     * Length of each half of the flip; the reversed repeat makes the whole flip 600 ms.
     */
    private static final long FLIP_MS = 300;
    private static final long COIN_ANIMATION_MS = 800;
    private static final long PULSE_MS = 600;

    CountdownRenderer gameManager;
    SoundPlayer soundPlayer;
    HintDialog hintDialog;
    BuyCoinsDialog coinsDialog;
    RewardedVideoAd rewardedVideoAd;
    CallbackManager callbackManager;

    View.OnClickListener getTileListener;
    View.OnClickListener askFriendsListener;
    View.OnClickListener clearLettersListener;
    View.OnClickListener firstLetterListener;
    View.OnClickListener watchVideoListener;
    View.OnClickListener skipListener;
    View.OnClickListener facebookShareListener;

    View leftCoinView;
    View rightCoinView;
    View fullImage;
    View soundButton;
    View placeHolder;
    GuessView pictureView;
    /**
     * Rebuilt for each level by buildLevelViews; index i matches index i of getAnswerLetters and
     * getLetters.
     */
    ImageView[] answerImages;
    Button[] letterButtons;

    private Tracker tracker;
    private InterstitialAd interstitialAd;
    private AdView adView;
    private AnimatorSet hintsPulse;
    private TextView coinsText;
    private TextView levelText;
    private TextView movesText;
    private Button hintsButton;
    private Button freeCoinsButton;
    private Button nextButton;
    /**
     * True from onVideoLoaded until onVideoClosed; it enables the free-coins button and the video
     * offers in the dialogs.
     */
    private boolean mediationAdLoaded;
    /**
     * Set by showVideoForReward before the video plays, and read by onVideoRewarded to pick a tile
     * or coins.
     */
    private CurrencyType rewardType = CurrencyType.COINS;
    /**
     * Set when leaving a finished level and cleared only in loadNextPicture, so a second tap
     * cannot advance twice.
     */
    private boolean levelChanging;
    /**
     * Coins last shown; onLevelFinished compares the wallet with it to tell whether the level paid
     * a reward.
     */
    private int shownCoins;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen size is stored before any layout math, since buildLevelViews sizes the slots from
        // it.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Dimens.setScreenSize(metrics.widthPixels, metrics.heightPixels);

        gameManager = new CountdownRenderer(this, GameCategory.valueBy(getIntent().getStringExtra(CATEGORY_EXTRA)));
        // A null level means the stored level number is past the last level file, so the end
        // screen opens before any layout is set; the return keeps the code below from touching
        // views that do not exist.
        if (gameManager.getCurrentLevel() == null) {
            showGameOver();
            return;
        }
        setContentView(R.layout.activity_game_play);
        tracker = ((AnalyticsApplication) getApplication()).getTracker();
        soundPlayer = SoundPlayer.getInstance(this);
        callbackManager = CallbackManager.Factory.create();

        getTileListener = new HintTileListener(this);
        askFriendsListener = new FacebookShareListener(this);
        clearLettersListener = new ClearButtonListener(this);
        firstLetterListener = new FirstLetterListener(this);
        watchVideoListener = new DialogDismissListener(this);
        skipListener = new SkipClickListener(this);
        facebookShareListener = new FacebookLoginClickListener(this);

        leftCoinView = findViewById(R.id.leftCoinView);
        rightCoinView = findViewById(R.id.rightCoinView);
        fullImage = findViewById(R.id.boardLayout);
        placeHolder = findViewById(R.id.lettersLayout);
        coinsText = findViewById(R.id.coinsText);
        levelText = findViewById(R.id.levelText);
        movesText = findViewById(R.id.movesText);
        hintsButton = findViewById(R.id.hintsButton);
        freeCoinsButton = findViewById(R.id.freeCoinsButton);
        nextButton = findViewById(R.id.nextButton);
        soundButton = findViewById(R.id.soundButton);
        // The model's sound flag starts enabled for each new model.
        soundButton.setBackgroundResource(gameManager.isSoundEnabled() ? R.drawable.sound_on : R.drawable.sound_off);
        soundButton.setOnClickListener(new SoundToggleListener(this));
        coinsText.setOnClickListener(new TipClickListener(this));
        hintsButton.setOnClickListener(new HintsDialogListener(this));
        freeCoinsButton.setOnClickListener(new CoinPurchaseListener(this));
        nextButton.setOnClickListener(new PrimaryClickListener(this));

        pictureView = findViewById(R.id.pictureView);
        pictureView.setActivity(this);
        pictureView.setGame(gameManager);
        pictureView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutSizeListener(this));

        // Grows the hints button to 1.2 times and back in 600 ms after a 100 ms delay;
        // showNoMovesMessage starts it, and opening a tile, building a level or destroying the
        // activity cancels it.
        hintsPulse = new AnimatorSet();
        hintsPulse.playTogether(ObjectAnimator.ofFloat(hintsButton, "scaleX", 1f, 1.2f, 1f),
                ObjectAnimator.ofFloat(hintsButton, "scaleY", 1f, 1.2f, 1f));
        hintsPulse.setDuration(PULSE_MS);
        hintsPulse.setStartDelay(100);
        hintsPulse.addListener(new AnimatorRepeatListener(this, hintsPulse));
        // Must run after the text views, next button and pulse above are set, since it uses them.
        buildLevelViews();

        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(new AdmobRewardListener(this));
        loadRewardedVideoAd();
        // Keeps the free-coins button disabled until onVideoLoaded reports a video.
        updateVideoState();
        adView = findViewById(R.id.adView);
        // With Settings.musicEnabled off, the banner is hidden and interstitialAd stays null,
        // which onFinishedBoardTouched checks before showing one.
        if (Settings.musicEnabled) {
            adView.loadAd(AdLoader.buildAdRequest(this));
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(INTERSTITIAL_UNIT_ID);
            interstitialAd.setAdListener(new InterstitialAdListener(this));
            interstitialAd.loadAd(AdLoader.buildAdRequest(this));
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate went straight to the end screen.
        if (hintsPulse != null) {
            hintsPulse.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null in the same early-exit case; otherwise results go to the Facebook callbacks
        // registered with this manager.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The slots and letter buttons of the current level, with its number, moves and coins.
     */
    private void buildLevelViews() {
        // Runs on create and for each new level; the layouts are emptied first so views of the old
        // level do not pile up.
        char[] slots = gameManager.getAnswerLetters();
        LinearLayout answerLayout = findViewById(R.id.answerLayout);
        answerLayout.removeAllViews();
        answerImages = new ImageView[slots.length];
        // Slot side is the smaller of the scaled 40 and the width split over one more than the
        // slot count. Example: 12 slots on a 480 px wide screen cap it at 480 / 13 = 36 px, with a
        // gap of max(1, 36 / 16) = 2 px.
        int slotSize = Math.min(Dimens.scaleByDiagonal(40), Dimens.getScreenWidth() / (slots.length + 1));
        int gap = Math.max(1, slotSize / 16);
        for (int i = 0; i < slots.length; i++) {
            // Copied into a final local so each lambda keeps its own slot index.
            final int index = i;
            ImageView slot = new ImageView(this);
            slot.setPadding(gap, gap, gap, gap);
            slot.setOnClickListener(v -> onSlotClicked(index));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(slotSize, slotSize);
            params.setMargins(gap, gap, gap, gap);
            answerLayout.addView(slot, params);
            answerImages[i] = slot;
        }

        char[] letters = gameManager.getLetters();
        LinearLayout firstRow = findViewById(R.id.lettersRow1);
        LinearLayout secondRow = findViewById(R.id.lettersRow2);
        firstRow.removeAllViews();
        secondRow.removeAllViews();
        letterButtons = new Button[letters.length];
        // Half the buttons rounded up go in the first row: 12 letters give 6 and 6, 13 give 7 and
        // 6.
        int perRow = (letters.length + 1) / 2;
        for (int i = 0; i < letters.length; i++) {
            final int index = i;
            Button button = new Button(this);
            // Zero minimum width and padding let the weight-1 buttons share a row equally even
            // with many letters.
            button.setMinWidth(0);
            button.setMinimumWidth(0);
            button.setPadding(0, 0, 0, 0);
            button.setOnClickListener(v -> onLetterClicked(index));
            (i < perRow ? firstRow : secondRow).addView(button,
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            letterButtons[i] = button;
        }
        // Shows the model's state at once, including letters restored from saved progress.
        refreshLetters();
        refreshAnswer();
        levelText.setText(getString(R.string.game_level, gameManager.getLevelNumber()));
        hintsPulse.cancel();
        updateCoinsDisplay();
        // Only an already finished level, such as one solved before the restart, shows the next
        // button here.
        nextButton.setVisibility(gameManager.isFinished() ? View.VISIBLE : View.GONE);
    }

    private void onLetterClicked(int index) {
        TypeResult result = gameManager.typeLetter(index);
        // TYPE_ERROR (no level, level finished, or an empty button) and NO_SPACE change nothing,
        // so there is no sound or redraw.
        if (result == TypeResult.TYPE_ERROR || result == TypeResult.NO_SPACE) {
            return;
        }
        if (gameManager.isSoundEnabled()) {
            soundPlayer.playLetterPressed();
        }
        refreshLetters();
        refreshAnswer();
        // A wrong full word stays in the slots; the player takes letters back by tapping slots.
        if (result == TypeResult.WRONG_WORD) {
            if (gameManager.isSoundEnabled()) {
                soundPlayer.playWrongAnswer();
            }
        } else if (result == TypeResult.WORD_GUESSED) {
            // The model has already added the level reward; onLevelFinished must compare coins
            // before updateCoinsDisplay moves shownCoins up, or the coin animation would never
            // play.
            onLevelFinished();
            updateCoinsDisplay();
        }
    }

    private void onSlotClicked(int index) {
        // UNAVAILABLE covers an empty slot, the revealed first letter and no level in play; both
        // other results changed the slots and need a redraw.
        if (gameManager.removeLetter(index) != ActionResult.UNAVAILABLE) {
            refreshLetters();
            refreshAnswer();
        }
    }

    public CountdownRenderer getCountdownRenderer() {
        return gameManager;
    }

    public Wallet getCoinManager() {
        return gameManager.getWallet();
    }

    /**
     * The drawable of a letter's art, named by its code point; 0 for a letter without art.
     */
    public int getLetterResource(char letter) {
        // The code point names the drawable: 'A' (65) looks up "letter_65"; getIdentifier gives 0
        // when there is no such drawable.
        return getResources().getIdentifier("letter_" + (int) letter, "drawable", getPackageName());
    }

    public void refreshLetters() {
        char[] letters = gameManager.getLetters();
        for (int i = 0; i < letterButtons.length; i++) {
            letterButtons[i].setText(String.valueOf(letters[i]));
            // The model gives '\0' for a letter now in a slot or cleared; INVISIBLE rather than
            // GONE keeps the other buttons in their places.
            letterButtons[i].setVisibility(letters[i] == '\0' ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public void refreshAnswer() {
        char[] slots = gameManager.getAnswerLetters();
        // First empty slot, which is where typeLetter puts the next letter; it stays -1 when every
        // slot is full, so no slot is framed.
        int free = -1;
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == '\0') {
                answerImages[i].setImageResource(R.drawable.slot_empty);
                if (free < 0) {
                    free = i;
                }
            } else {
                answerImages[i].setImageResource(getLetterResource(slots[i]));
            }
        }
        setSelectedIndex(free);
    }

    /**
     * Frames the slot the next letter goes to; -1 frames none.
     */
    public void setSelectedIndex(int index) {
        for (int i = 0; i < answerImages.length; i++) {
            answerImages[i].setBackgroundResource(i == index ? R.drawable.slot_selected : 0);
        }
    }

    /**
     * The coins, and the moves they may have bought.
     */
    public void updateCoinsDisplay() {
        // Also sets the baseline onLevelFinished compares against.
        shownCoins = gameManager.getWallet().getCoins();
        coinsText.setText(String.valueOf(shownCoins));
        movesText.setText(getString(R.string.game_moves, gameManager.getRemainingTiles()));
    }

    public void onTileOpened() {
        hintsPulse.cancel();
        movesText.setText(getString(R.string.game_moves, gameManager.getRemainingTiles()));
    }

    /**
     * No moves are left: the hints button pulses until a tile opens again.
     */
    public void showNoMovesMessage() {
        Toast.makeText(this, R.string.game_no_moves, Toast.LENGTH_SHORT).show();
        // A repeated message leaves a running pulse alone instead of restarting it.
        if (!hintsPulse.isStarted()) {
            hintsPulse.start();
        }
    }

    /**
     * The solved answer in its slots, and the button that goes on.
     */
    public void revealAnswer() {
        refreshAnswer();
        // Hides the whole letters layout, not single buttons.
        hideLetterButtons();
        nextButton.setVisibility(View.VISIBLE);
    }

    /**
     * A guessed or skipped word: the coins the model added for a guess fly up, then the sound and
     * now and then the rate prompt.
     */
    public void onLevelFinished() {
        revealAnswer();
        // The model still holds the finished level here; the label is the pack id, a dot and the
        // answer.
        logEvent("Level", gameManager.getPackId() + "." + gameManager.getCurrentLevel().getAnswer(), "finished", 1);
        // Only a rise above shownCoins plays the coins, so a skip, which pays no reward, shows
        // none.
        if (gameManager.getWallet().getCoins() > shownCoins) {
            if (gameManager.isSoundEnabled()) {
                soundPlayer.playCoinsReward();
            }
            leftCoinView.setVisibility(View.VISIBLE);
            rightCoinView.setVisibility(View.VISIBLE);
            leftCoinView.startAnimation(coinAnimation(null));
            // One listener is enough since both coins run the same animation length.
            rightCoinView.startAnimation(coinAnimation(new HideAnimationListener(this)));
        }
        if (gameManager.isSoundEnabled()) {
            soundPlayer.playCorrectAnswer();
        }
        RateDialogFragment.showRateDialog(this, true);
    }

    private static Animation coinAnimation(Animation.AnimationListener listener) {
        AnimationSet animation = new AnimationSet(true);
        // Each coin rises by half its parent's height while fading out over 800 ms.
        animation.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_PARENT, -0.5f));
        animation.addAnimation(new AlphaAnimation(1f, 0f));
        animation.setDuration(COIN_ANIMATION_MS);
        animation.setAnimationListener(listener);
        return animation;
    }

    public void onPrimaryButtonClick() {
        onFinishedBoardTouched();
    }

    /**
     * Goes on from a finished level: to the end screen after the last one, otherwise, after an
     * interstitial or an offer now and then, flips to the next level.
     */
    public void onFinishedBoardTouched() {
        // Nothing happens while a change is under way or before the level is solved.
        if (levelChanging || !gameManager.isFinished()) {
            return;
        }
        levelChanging = true;
        // Checks that a next level file exists before counting the level; with none the end screen
        // opens.
        if (LevelLoader.loadLevel(this, gameManager.getLevelNumber() + 1, gameManager.getLanguage(),
                gameManager.getCategory()) == null) {
            showGameOver();
            return;
        }
        SharedPreferences prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The count only grows when a next level exists, and persists across launches.
        int played = prefs.getInt(LEVELS_PLAYED, 0) + 1;
        prefs.edit().putInt(LEVELS_PLAYED, played).apply();
        if (Settings.musicEnabled && played % INTERSTITIAL_EVERY == 0 && interstitialAd != null
                && interstitialAd.isLoaded()) {
            // The flip then waits for onInterstitialClosed.
            interstitialAd.show();
            return;
        }
        SharedPreferences rateSettings = getSharedPreferences(RATE_PREFS, Context.MODE_PRIVATE);
        // The invite and like flags live in the rate preferences file; while the invite is still
        // pending it wins over the like prompt when both are due.
        if (played % INVITE_EVERY == 0 && !rateSettings.getBoolean("com.dralavia.picturetiles.APP_INVITED", false)) {
            FacebookInviteDialog.showInviteDialog(this, callbackManager);
        } else if (played % LIKE_EVERY == 0 && !rateSettings.getBoolean("com.dralavia.picturetiles.APP_LIKED", false)) {
            LikeDialog.show(this);
        }
        // The flip starts even while an offer dialog is open.
        flipToNextLevel();
    }

    public void onInterstitialClosed() {
        // Requests the next interstitial right away so one may be ready three levels on.
        interstitialAd.loadAd(AdLoader.buildAdRequest(this));
        flipToNextLevel();
    }

    private void flipToNextLevel() {
        // Scales the board's width from 1 to 0 around its center, then back through the reversed
        // repeat, so the picture narrows to a line and opens again.
        Animation flip = new ScaleAnimation(1f, 0f, 1f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        flip.setDuration(FLIP_MS);
        flip.setRepeatCount(1);
        flip.setRepeatMode(Animation.REVERSE);
        flip.setAnimationListener(new ImageAnimationListener(this));
        fullImage.startAnimation(flip);
    }

    public void onFlipStarted() {
        // Makes the model's isBusy report true for the whole change.
        gameManager.setBusy(true);
        nextButton.setVisibility(View.GONE);
    }

    public void disableButtons() {
        hintsButton.setEnabled(false);
        freeCoinsButton.setEnabled(false);
        nextButton.setEnabled(false);
        pictureView.setEnabled(false);
    }

    public void hideLetterButtons() {
        placeHolder.setVisibility(View.INVISIBLE);
    }

    public void showLetterButtons() {
        placeHolder.setVisibility(View.VISIBLE);
    }

    /**
     * Halfway through the flip: the next level and its views.
     */
    public void loadNextPicture() {
        // onFinishedBoardTouched checked that this level file exists before the flip began.
        gameManager.loadNextLevel();
        pictureView.setNeedToShowAdIcon(false);
        buildLevelViews();
        // The free-coins button is left to updateVideoState, which enables it only with a loaded
        // video.
        hintsButton.setEnabled(true);
        nextButton.setEnabled(true);
        updateVideoState();
        // Both flags are cleared last, once the views match the new level, so taps only reach the
        // new one.
        gameManager.setBusy(false);
        levelChanging = false;
    }

    private void showGameOver() {
        Intent intent = new Intent(this, GameOverActivity.class);
        // The language tag defaults to "en", as in the model.
        intent.putExtra("com.dralavia.picturetiles.APP_LOCALE",
                getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("changed_language_tag", "en"));
        // No category means the main list.
        if (gameManager.getCategory() != null) {
            intent.putExtra(CATEGORY_EXTRA, gameManager.getCategory().getCategory());
        }
        startActivity(intent);
        // Finishing keeps back from returning to a board with no level.
        finish();
    }

    public void showCoinsDialog() {
        // A new dialog each time; the field lets updateVideoState update it while it is open.
        coinsDialog = new BuyCoinsDialog();
        coinsDialog.setWatchVideoListener(watchVideoListener);
        coinsDialog.setFbShareListener(facebookShareListener);
        coinsDialog.setVideoAdLoaded(isMediationAdLoaded());
        coinsDialog.show(getFragmentManager(), "coins_dialog");
    }

    public boolean isMediationAdLoaded() {
        return mediationAdLoaded;
    }

    public boolean isVideoHintAvailable() {
        return isMediationAdLoaded();
    }

    public void loadRewardedVideoAd() {
        rewardedVideoAd.loadAd(REWARDED_UNIT_ID, AdLoader.buildAdRequest(this));
    }

    /**
     * Plays the rewarded video; its reward is coins or the tile under the video icon.
     */
    public void showVideoForReward(CurrencyType type) {
        // Without a loaded video a load is requested and this request is dropped; the player must
        // ask again.
        if (!rewardedVideoAd.isLoaded()) {
            loadRewardedVideoAd();
            return;
        }
        // The reward arrives later through onVideoRewarded, so the type is stored first.
        rewardType = type;
        logEvent("Video", "shown", type.name(), 1);
        rewardedVideoAd.show();
    }

    private void updateVideoState() {
        // Pushes the loaded state to the button and to any dialog still held.
        freeCoinsButton.setEnabled(mediationAdLoaded);
        if (hintDialog != null) {
            hintDialog.setMediationAdLoaded(mediationAdLoaded);
        }
        if (coinsDialog != null) {
            coinsDialog.setVideoAdLoaded(mediationAdLoaded);
        }
    }

    /**
     * The rewarded video loaded.
     */
    @Override
    public void onVideoLoaded() {
        mediationAdLoaded = true;
        updateVideoState();
    }

    /**
     * The rewarded video was watched.
     */
    @Override
    public void onVideoRewarded() {
        Wallet wallet = gameManager.getWallet();
        // The tile reward grants a move without coins; revealHint runs only if addMove granted it,
        // which fails when moves already cover every closed tile or the level is over.
        if (rewardType == CurrencyType.TILE) {
            // the video gives the move that opens the tile under the icon
            if (gameManager.addMove()) {
                pictureView.revealHint();
            }
            // The icon and the pulse go either way, since the video was watched.
            pictureView.setNeedToShowAdIcon(false);
            onTileOpened();
        } else {
            // Coins are saved at once so they survive the activity.
            wallet.addCoins(VIDEO_COINS);
            wallet.saveCoins(this);
            if (gameManager.isSoundEnabled()) {
                soundPlayer.playCoinsReward();
            }
        }
        // Also moves the shownCoins baseline up.
        updateCoinsDisplay();
        logEvent("Video", "rewarded", rewardType.name(), 1);
    }

    /**
     * The rewarded video closed: the next one loads.
     */
    @Override
    public void onVideoClosed() {
        // Each video plays once, so the flag stays down until the next onVideoLoaded.
        mediationAdLoaded = false;
        updateVideoState();
        loadRewardedVideoAd();
    }

    /**
     * Ads were removed.
     */
    @Override
    public void onPrimaryAction() {
        adView.setVisibility(View.GONE);
    }

    /**
     * The coins changed outside the game.
     */
    @Override
    public void onSecondaryAction() {
        // Reloads from storage, since the coins were saved by other code.
        gameManager.getWallet().loadCoins(this);
        updateCoinsDisplay();
    }

    public Bitmap takeScreenshot(View view) {
        // The view must be laid out; createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Sends an event through the app's tracker; null fields are left unset.
     */
    public void logEvent(String category, String action, String label, int value) {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        if (category != null) {
            builder.setCategory(category);
        }
        if (action != null) {
            builder.setAction(action);
        }
        if (label != null) {
            builder.setLabel(label);
        }
        // The value is always set, unlike the text fields.
        builder.setValue(value);
        tracker.send(builder.build());
    }

    /**
     * The result of a Facebook share: a share records the flag and gives its coins.
     */
    class ShareCallback implements FacebookCallback<Object> {
        @Override
        public void onSuccess(Object result) {
            // The flag is stored first, then SHARE_COINS are added and saved; cancel and error
            // give nothing.
            getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putBoolean("com.dralavia.picturetiles.APP_FB_SHARED", true).apply();
            Wallet wallet = gameManager.getWallet();
            wallet.addCoins(SHARE_COINS);
            wallet.saveCoins(GamePlayActivity.this);
            updateCoinsDisplay();
            logEvent("Facebook", "shared", "from game", 1);
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(FacebookException error) {
        }
    }
}
