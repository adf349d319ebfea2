/*
 * Drives MainMenuActivity under Robolectric the way a player would. Each test commits shared
 * preferences first, builds the menu through menu(), taps views through the click helpers, and
 * then checks either the Intent recorded as started or a DialogFragment looked up by its tag. The
 * click helpers idle the main looper after every tap, so posted work and fragment transactions
 * have run before anything is read. Preferences must be committed before the build or tap that
 * reads them, because several checks depend on values read at tap time rather than at creation.
 */
package com.dralavia.guessthepicture;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dralavia.guessthepicture.housing_ad.MoreGames;
import com.dralavia.guessthepicture.model.GameCategory;
import com.dralavia.guessthepicture.model.LevelState;
import com.dralavia.guessthepicture.model.Wallet;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main menu's jobs, from the start under the application class, as a player taps them. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

    /**
     * Preference file and keys the app reads. They must match its keys character for character, or
     * the edits below never reach the activity.
     */
    private static final String PREFS = "com.dralavia.picturetiles.pref_name";
    private static final String LEVEL = "com.dralavia.picturetiles.level_number";
    private static final String LANGUAGE = "changed_language_tag";
    private static final String NOTIFIED = "com.dralavia.picturetiles.isfromnotification";
    private static final String LAST_REWARD = "com.dralavia.picturetiles.lastrewardtime";

    /**
     * commit() writes synchronously, so an activity built or tapped right after an edit already
     * sees it.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);

    @Before
    public void startServers() throws Exception {
        // Called before each test, so any fetch the menu starts on creation, such as the housing
        // dialog's, has a server to answer it.
        servers.StandInServers.start();
    }

    @Test
    public void playStartsTheGameUntilTheStoredLevelIsPastTheLanguagesCount() {
        // One menu serves every language. The stored tag and level are read when Play is tapped,
        // which is why the loop can change them between taps.
        Activity menu = menu("en");
        String[] languages = {"en", "es", "fr", "it", "de", "ru", "pt", "xx"};
        // Each count is the last playable level for the tag at the same index. For "de", level 660
        // still plays and 661 reaches the game over screen.
        int[] counts = {780, 710, 680, 700, 660, 740, 516, 780};
        for (int i = 0; i < languages.length; i++) {
            prefs.edit().putString(LANGUAGE, languages[i]).putInt(LEVEL, counts[i]).commit();
            assertEquals(GamePlayActivity.class.getName(), click(menu, R.id.playButton).getComponent().getClassName());
            // One past the count turns the same tap into a start of GameOverActivity.
            prefs.edit().putInt(LEVEL, counts[i] + 1).commit();
            Intent over = click(menu, R.id.playButton);
            assertEquals(GameOverActivity.class.getName(), over.getComponent().getClassName());
            // The game over screen is given the stored language of the finished list.
            assertEquals(languages[i], over.getStringExtra("com.dralavia.picturetiles.APP_LOCALE"));
        }
    }

    @Test
    public void gameOverTellsWhatIsLeftForTheMainListAndForAPack() {
        // 661 is one past the German count of 660, so Play leads to the game over screen for the
        // main list.
        Activity menu = menu("de");
        prefs.edit().putInt(LEVEL, 661).commit();
        Intent mainList = click(menu, R.id.playButton);
        // The text depends on the stored level, on whether a pack is named, and on the stored pack
        // states. At level 661 with open packs, the list gets text 2 and a pack gets text 4. At
        // level 660, a pack gets text 5. Once every pack is stored COMPLETED, a pack gets text 3
        // and the list, still at 660, gets text 1.
        assertEquals(R.string.game_over_text_2, gameOverText(mainList));
        // Copies the main-list intent and only adds a pack name, so both screens get the same
        // locale extra.
        Intent pack = new Intent(mainList).putExtra("com.dralavia.picturetiles.bonus_category_name", "flags");
        assertEquals(R.string.game_over_text_4, gameOverText(pack));
        prefs.edit().putInt(LEVEL, 660).commit();
        assertEquals(R.string.game_over_text_5, gameOverText(pack));
        for (GameCategory category : GameCategory.values()) {
            // Each pack's state is stored under the key returned by getCategory(), as the enum's
            // name.
            prefs.edit().putString(category.getCategory(), LevelState.COMPLETED.name()).commit();
        }
        assertEquals(R.string.game_over_text_3, gameOverText(pack));
        assertEquals(R.string.game_over_text_1, gameOverText(mainList));
    }

    @Test
    public void packagesShowTheEightPacksInTheirStoredStatesAndStartAnOpenOne() {
        // Written before the menu is built, so the packages dialog draws these states when it
        // first opens.
        prefs.edit().putString("flags", LevelState.COMPLETED.name())
                .putString("animals", LevelState.CLOSED.name()).commit();
        Activity menu = menu("en");
        click(menu, R.id.packagesButton);
        Dialog dialog = dialog(menu, "dialog");

        // Tile ids and expected backgrounds pair up by index. A COMPLETED pack shows its completed
        // art, a CLOSED one its locked art, and a pack with no stored state its plain art.
        int[] tiles = {R.id.flagsPackage, R.id.animalsPackage, R.id.citiesPackage, R.id.sportsPackage,
                R.id.professionsPackage, R.id.retroPackage, R.id.cartoons1Package, R.id.cartoons2Package};
        int[] shown = {R.drawable.flags_pack_completed, R.drawable.animals_pack_locked, R.drawable.cities_pack,
                R.drawable.sports_pack, R.drawable.professions_pack, R.drawable.retro_pack,
                R.drawable.cartoons1_pack, R.drawable.cartoons2_pack};
        for (int i = 0; i < tiles.length; i++) {
            View tile = dialog.findViewById(tiles[i]);
            assertTrue(tile.isShown());
            // Drawables loaded from one resource share a ConstantState, so this checks which
            // resource the tile uses without comparing pixels.
            assertSame(context.getDrawable(shown[i]).getConstantState(), tile.getBackground().getConstantState());
        }
        // A completed or a locked tile starts nothing and leaves the dialog open for the next tap.
        assertNull(click(dialog, menu, R.id.flagsPackage));
        assertNull(click(dialog, menu, R.id.animalsPackage));
        // An open pack starts the game with its category name as an extra and dismisses the
        // dialog.
        Intent game = click(dialog, menu, R.id.cartoons2Package);
        assertEquals(GamePlayActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("cartoons_2", game.getStringExtra("com.dralavia.picturetiles.bonus_category_name"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateLaterClosesTheDialogAndRateNowOpensTheStore() {
        Activity menu = menu("en");
        // Rate opens a dialog and starts no activity.
        assertNull(click(menu, R.id.rateButton));
        Dialog later = ShadowDialog.getLatestDialog();
        // Rate later closes the dialog and also stores the rated flag in its own preference file.
        assertNull(click(later, menu, R.id.rateLater));
        assertFalse(later.isShowing());
        assertTrue(context.getSharedPreferences("com.dralavia.picturetiles.RATE_NAME", 0)
                .getBoolean("com.dralavia.picturetiles.APP_RATED", false));

        // The menu still offers the dialog after the flag is set.
        click(menu, R.id.rateButton);
        Dialog now = ShadowDialog.getLatestDialog();
        // Rate now starts a VIEW intent carrying the store's market link.
        Intent store = click(now, menu, R.id.rateApp);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.dralavia.guessthepicture"), store.getData());
        assertFalse(now.isShowing());

        // with no store app to take the link, its web page opens in a browser
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.dralavia.guessthepicture"));
        // Only this web intent is given a resolving activity. With activity checking on, starting
        // the market link therefore fails, and the app's fallback start is the one recorded.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(web, browser);
        click(menu, R.id.rateButton);
        // The recorded start carries the web page address.
        assertEquals(web.getData(), click(ShadowDialog.getLatestDialog(), menu, R.id.rateApp).getData());
    }

    @Test
    public void moreGamesStartsTheGameList() {
        Activity menu = menu("en");
        // Only the start is checked here; the activity itself is built below.
        Intent more = click(menu, R.id.moreGamesButton);
        assertEquals(MoreGames.class.getName(), more.getComponent().getClassName());
        // the list loads before the test ends, so its result can't reach the next test
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // With the override above, the list fetch ends inside setup(). MoreGames finishes itself
        // when that fetch fails, as HousingAdTest checks, so an activity that is not finishing got
        // its list.
        assertFalse(Robolectric.buildActivity(MoreGames.class, more).setup().get().isFinishing());
    }

    @Test
    public void aPickedLanguageIsConfirmedThenResetsProgressAndRestartsTheMenu() {
        // A main-list level and a pack level are stored so the reset can be seen afterwards. The
        // pack key is the level key followed by the pack name.
        prefs.edit().putInt(LEVEL, 50).putInt("com.dralavia.picturetiles.level_numberflags", 7).commit();
        Activity menu = menu("en");
        click(menu, R.id.languageButton);
        Dialog languages = dialog(menu, "languages");
        // Picking a flag only marks it checked; nothing starts yet.
        assertNull(click(languages, menu, R.id.germanImage));
        assertSame(context.getDrawable(R.drawable.german_flag_checked).getConstantState(),
                languages.findViewById(R.id.germanImage).getBackground().getConstantState());
        // Ok on the languages dialog first asks for confirmation and leaves progress alone, so
        // level 50 is still stored.
        assertNull(click(languages, menu, R.id.okButton));
        assertEquals(50, prefs.getInt(LEVEL, 0));

        // Only the confirmation's ok applies the language, resets progress and restarts the menu.
        Intent restart = click(dialog(menu, "confirmation"), menu, R.id.okButton);
        assertRestartedIn("de", menu, restart);
        // Pack progress is removed outright rather than set back to a start value.
        assertFalse(prefs.contains("com.dralavia.picturetiles.level_numberflags"));
    }

    @Test
    public void theFirstLaunchAsksForTheLanguageWithoutConfirmation() throws Exception {
        // Robolectric starts each test with empty preferences, so no language is stored and this
        // launch counts as a first one.
        Activity menu = StartApp.launch();
        Dialog prompt = dialog(menu, "language dialog");
        // English is checked before the player picks anything.
        assertSame(context.getDrawable(R.drawable.english_flag_checked).getConstantState(),
                prompt.findViewById(R.id.englishImage).getBackground().getConstantState());
        click(prompt, menu, R.id.frenchImage);
        // On a first launch, ok restarts straight away with no confirmation dialog.
        assertRestartedIn("fr", menu, click(prompt, menu, R.id.okButton));
    }

    @Test
    public void settingsResetTheAdConsentOnlyAfterItsConfirmation() {
        Activity menu = menu("en");
        ConsentInformation consent = ConsentInformation.getInstance(context);
        // The status is set on the shared instance before the settings tap reads or resets it.
        consent.setConsentStatus(ConsentStatus.PERSONALIZED);
        click(menu, R.id.settings);
        // Cancelling the settings alert leaves the stored consent untouched.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(ConsentStatus.PERSONALIZED, consent.getConsentStatus());
        click(menu, R.id.settings);
        // Confirming resets consent to UNKNOWN.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(ConsentStatus.UNKNOWN, consent.getConsentStatus());
    }

    @Test
    public void facebookShowsLikeLoginAndInviteAndReportsTheirResults() {
        Activity menu = menu("en");
        click(menu, R.id.fbDialogButton);
        // The dialog this button opens is registered under the tag invite.
        Dialog facebook = dialog(menu, "invite");
        for (int id : new int[] {R.id.likeButton, R.id.login_button, R.id.inviteButton}) {
            assertTrue(facebook.findViewById(id).isShown());
        }
        View invite = facebook.findViewById(R.id.inviteButton);
        // MATCH_PARENT and WRAP_CONTENT are negative constants, so a height above zero means the
        // invite button has a fixed pixel height.
        assertTrue(invite.getLayoutParams().height > 0);
        // Cleared so that only hits from the two taps below are searched.
        ShadowLog.clear();
        click(facebook, menu, R.id.login_button);
        click(facebook, menu, R.id.inviteButton);
        // The hits are joined into one string; the assertion prints it as its message when an
        // action is missing.
        StringBuilder hits = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalytics")) {
            hits.append(item.msg);
        }
        assertTrue(hits.toString(), hits.indexOf("action=login") >= 0
                && hits.indexOf("action=invite cancel from dialog") >= 0);
    }

    @Test
    public void theNotificationsBonusGives40CoinsOnlyADayAfterTheLastOne() {
        long now = System.currentTimeMillis();
        // 3600_000L is one hour in milliseconds, so the last reward is 23 hours old, short of a
        // full day.
        prefs.edit().putString(LANGUAGE, "en").putLong(LAST_REWARD, now - 23 * 3600_000L).commit();
        Activity early = Robolectric.buildActivity(MainMenuActivity.class,
                new Intent(context, MainMenuActivity.class).putExtra(NOTIFIED, true)).setup().get();
        // Too early: no bonus dialog, and nothing is added to the wallet.
        assertNull(early.getFragmentManager().findFragmentByTag("Bonus Coins"));
        assertEquals(0, new Wallet(context).getCoins());

        // Now 25 hours old, past a full day, so a launch from a notification pays out.
        prefs.edit().putLong(LAST_REWARD, now - 25 * 3600_000L).commit();
        Activity menu = Robolectric.buildActivity(MainMenuActivity.class,
                new Intent(context, MainMenuActivity.class).putExtra(NOTIFIED, true)).setup().get();
        // Idled so the bonus dialog's fragment transaction has run before the lookup.
        shadowOf(getMainLooper()).idle();
        TextView reward = dialog(menu, "Bonus Coins").findViewById(R.id.rewardText);
        assertEquals("You have got 40 coins", reward.getText().toString());
        assertEquals(40, new Wallet(context).getCoins());
        // The reward time moves to this payout, so the next bonus again has to wait a day from
        // here.
        assertTrue(prefs.getLong(LAST_REWARD, 0) >= now);
        // The flag is taken off the intent, so a later read of the same intent no longer counts as
        // coming from a notification.
        assertFalse(menu.getIntent().hasExtra(NOTIFIED));
    }

    @Test
    public void theHousingDialogComesEveryFourthLaunchWhileAdsAreOn() {
        SharedPreferences housing = context.getSharedPreferences("housing_ad_pref_name", 0);
        List<Boolean> shown = new ArrayList<>();
        for (int launch = 1; launch <= 5; launch++) {
            // Each call builds a new menu, which counts as one launch. The dialog appears only on
            // the fourth of five launches.
            shown.add(menu("en").getFragmentManager().findFragmentByTag("housing") != null);
        }
        assertEquals("[false, false, false, true, false]", shown.toString());
        // After five launches the stored launch count is 2.
        assertEquals(2, housing.getInt("count_of_launches", 0));

        prefs.edit().putBoolean("com.dralavia.picturetiles.NEED_TO_REMOVE_ADS", true).commit();
        // With ads removed, even a count of 4 shows no dialog, and the count is not moved.
        housing.edit().putInt("count_of_launches", 4).commit();
        assertNull(menu("en").getFragmentManager().findFragmentByTag("housing"));
        assertEquals(4, housing.getInt("count_of_launches", 0));
    }

    private Activity menu(String language) {
        // A stored language keeps the menu from opening the first-launch language prompt.
        prefs.edit().putString(LANGUAGE, language).commit();
        Activity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        // Runs posted work, including fragment transactions for dialogs, before the menu is
        // returned.
        shadowOf(getMainLooper()).idle();
        return menu;
    }

    private void assertRestartedIn(String language, Activity menu, Intent restart) {
        // Checks shared by both language changes: the tag is stored, the main level starts again
        // at 1, the wallet holds 100 coins, the old menu finishes, and the new one starts with
        // show_housing_extra set.
        assertEquals(language, prefs.getString(LANGUAGE, ""));
        assertEquals(1, prefs.getInt(LEVEL, 0));
        assertEquals(100, new Wallet(context).getCoins());
        assertTrue(menu.isFinishing());
        assertEquals(MainMenuActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("show_housing_extra", false));
    }

    private int gameOverText(Intent intent) {
        // Builds a new GameOverActivity from the intent and maps its text back to the string id
        // that produced it.
        Activity over = Robolectric.buildActivity(GameOverActivity.class, intent).setup().get();
        CharSequence text = ((TextView) over.findViewById(R.id.gameOverText)).getText();
        for (int id : new int[] {R.string.game_over_text_1, R.string.game_over_text_2, R.string.game_over_text_3,
                R.string.game_over_text_4, R.string.game_over_text_5}) {
            if (over.getText(id).equals(text)) {
                return id;
            }
        }
        // No match returns 0, which equals no expected id, so the calling assertion fails.
        return 0;
    }

    private static void answer(int button) {
        // Taps the given button of the latest alert dialog and idles, so the button's handler has
        // finished before the caller checks.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static Intent click(Activity activity, int id) {
        // Taps on the activity's own window.
        return click(activity.getWindow().getDecorView(), activity, id);
    }

    private static Intent click(Dialog dialog, Activity activity, int id) {
        // Taps inside the dialog's window; started activities are still read from the activity
        // that owns the dialog.
        return click(dialog.getWindow().getDecorView(), activity, id);
    }

    /** Taps the view and answers the activity it starts, if any. */
    private static Intent click(View window, Activity activity, int id) {
        // A missing id makes findViewById return null, and the tap then throws a
        // NullPointerException.
        window.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        // Returns null when the tap started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Dialog dialog(Activity activity, String tag) {
        // A missing tag gives null, and getDialog() then throws, so the test fails at the lookup.
        return ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog();
    }
}
