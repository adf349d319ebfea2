/*
 * Covers MoreGames, the menu's housing dialog and the install list of HousingAdDialog against
 * StandInServers. The static listFails switch on those servers makes the list fetch fail.
 * AsyncTasks are queued on a PausedExecutorService rather than run at once, so each test decides
 * when background work runs and when its results reach the main thread, through finishTasks.
 * Installed games are added through the shadow package manager. The install list's saved entries
 * live in the housing_ad_pref_name preferences.
 */
package com.dralavia.guessthepicture.housing_ad;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralavia.guessthepicture.MainMenuActivity;
import com.dralavia.guessthepicture.R;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import servers.StandInServers;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** More games, the housing dialog and the install list against the stand-in list server. */
@RunWith(RobolectricTestRunner.class)
public class HousingAdTest {

    /**
     * Store address prefix. Each game's link is this prefix plus its short name, matching the
     * package names that install() creates.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.example.";

    private final PausedExecutorService background = new PausedExecutorService();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServers() throws Exception {
        StandInServers.start();
        // Routes every AsyncTask into background, where it waits until runAll.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    @After
    public void mendServers() {
        // listFails is static and outlives the test, so it is reset here for the next one.
        StandInServers.listFails = false;
        background.shutdown();
    }

    @Test
    public void moreGamesListsTheLanguagesGamesNotInstalledByProbability() {
        // Installed games are left out: picturequiz is installed, so Picture Quiz is missing from
        // the grid below.
        install("picturequiz");
        MoreGames activity = Robolectric.buildActivity(MoreGames.class).setup().get();
        finishTasks();

        GridView grid = activity.findViewById(R.id.imageGridView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each position.
            View item = grid.getAdapter().getView(i, null, grid);
            names.add(((TextView) item.findViewById(R.id.appTitleTxt)).getText().toString());
            ImageView picture = item.findViewById(R.id.appIconImageView);
            // A bitmap on every row shows that each icon was fetched and set once the tasks
            // finished.
            assertNotNull(((BitmapDrawable) picture.getDrawable()).getBitmap());
        }
        // Highest probability first. The list's values, as the last test's saved entries show, are
        // 50, 35 and 10, with Picture Quiz's 20 left out.
        assertEquals(Arrays.asList("Word Blocks", "Color Match", "Quiz Sprint"), names);
    }

    @Test
    public void aServerErrorClosesMoreGamesWithItsMessage() {
        StandInServers.listFails = true;
        MoreGames activity = Robolectric.buildActivity(MoreGames.class).setup().get();
        finishTasks();

        // A failed fetch shows the server error text as a toast and finishes the activity.
        assertEquals(activity.getString(R.string.server_some_error), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "de")
    public void theMenusHousingDialogShowsThePickedGameAndOpensItsLink() {
        // Runs with German resources. With colormatch installed, the dialog's game is the one
        // whose link ends in wortpuzzle.
        install("colormatch");
        // A stored count of 4 makes this launch one that shows the housing dialog, like the fourth
        // launch in MainMenuActivityTest.
        context.getSharedPreferences("housing_ad_pref_name", Context.MODE_PRIVATE).edit()
                .putInt("count_of_launches", 4).commit();
        Activity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        finishTasks();

        Dialog dialog = dialog(menu, "housing");
        ImageView picture = dialog.findViewById(R.id.mainImage);
        assertNotNull(((BitmapDrawable) picture.getDrawable()).getBitmap());
        // Tapping the dialog's main layout opens the picked game's store page.
        dialog.findViewById(R.id.mainLayout).performClick();
        Intent link = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(STORE + "wortpuzzle", link.getDataString());
    }

    @Test
    public void aPictureArrivingAfterTheMenuWasRecreatedIsDropped() {
        // The same stored count makes this launch show the dialog.
        context.getSharedPreferences("housing_ad_pref_name", Context.MODE_PRIVATE).edit()
                .putInt("count_of_launches", 4).commit();
        ActivityController<MainMenuActivity> menu = Robolectric.buildActivity(MainMenuActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        // The main looper runs first, then the queued fetch runs once, so its result is waiting
        // for the main thread when the activity is recreated.
        background.runAll();
        // the device turns while the first dialog's picture waits for the main thread
        menu.recreate();
        // Delivers the first dialog's result after its menu is gone, then runs the recreated
        // dialog's own fetch.
        finishTasks();

        ImageView picture = dialog(menu.get(), "housing").findViewById(R.id.mainImage);
        // Passes only if the late result throws nothing and the new dialog still gets its own
        // picture.
        assertNotNull(((BitmapDrawable) picture.getDrawable()).getBitmap());
    }

    @Test
    public void theInstallListMergesFetchedAndSavedGamesWithCoinsByProbability() {
        // Two saved entries: Word Blocks, which the list also has, and Old Game, which it lacks.
        context.getSharedPreferences("housing_ad_pref_name", Context.MODE_PRIVATE).edit()
                .putString("games_links_for_install", "[{\"gameName\": \"Word Blocks\", \"webUrl\": \"" + STORE
                        + "wordblocks\", \"probability\": 5, \"coins\": 25}, {\"gameName\": \"Old Game\", \"webUrl\": \""
                        + STORE + "oldgame\", \"probability\": 3, \"coins\": 10}]").commit();
        // a failed fetch shows the saved games as they are
        StandInServers.listFails = true;
        // With the fetch failing, the rows are the saved entries in saved order.
        assertEquals(Arrays.asList("Word Blocks", "Old Game"), showInstallList());
        StandInServers.listFails = false;

        // a saved game the list no longer has is dropped
        assertEquals(Arrays.asList("Word Blocks", "Color Match", "Picture Quiz", "Quiz Sprint"), showInstallList());
        // The merge also rewrites the saved entries. Word Blocks' saved probability of 5 becomes
        // the list's 50, and entries stay ordered by probability: 50, 35, 20, 10. Picture Quiz
        // appears because nothing is installed in this test.
        List<String> saved = new ArrayList<>();
        for (GameEntry entry : new Gson().fromJson(context.getSharedPreferences("housing_ad_pref_name",
                Context.MODE_PRIVATE).getString("games_links_for_install", ""), GameEntry[].class)) {
            saved.add(entry.gameName + " " + entry.probability + " " + entry.coins);
        }
        assertEquals(Arrays.asList("Word Blocks 50 25", "Color Match 35 20", "Picture Quiz 20 15",
                "Quiz Sprint 10 10"), saved);
    }

    /** Opens the install list over the menu and returns the names of its rows once loading is over. */
    private List<String> showInstallList() {
        // A new menu is built on each call, so every call runs a fresh fetch and merge.
        Activity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        new HousingAdDialog().show(activity.getFragmentManager(), "install");
        finishTasks();

        Dialog dialog = dialog(activity, "install");
        // A GONE loading layout shows the fetch has ended, whether or not it failed.
        assertEquals(View.GONE, dialog.findViewById(R.id.loadingLayout).getVisibility());
        ViewGroup rows = dialog.findViewById(R.id.entriesLayout);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.add(((TextView) rows.getChildAt(i).findViewById(R.id.gameNameText)).getText().toString());
        }
        return shown;
    }

    private void install(String game) {
        PackageInfo info = new PackageInfo();
        // Package name built from the same short name as the store links.
        info.packageName = "com.example." + game;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /** Runs the queued AsyncTasks on a real background thread and their results on the main thread. */
    private void finishTasks() {
        do {
            // Results a background task posts to the main looper can queue more tasks, so the loop
            // repeats until a pass runs none.
            shadowOf(getMainLooper()).idle();
        } while (background.runAll() > 0);
    }

    private static Dialog dialog(Activity activity, String tag) {
        // A missing tag gives null, and getDialog() then throws at the lookup.
        return ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog();
    }
}
