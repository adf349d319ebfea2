/*
 * Launches the app through StartApp.launch, the same path the manual start takes. It checks that
 * the launcher opens MainMenuActivity under AnalyticsApplication, with every menu button visible.
 */
package com.dralavia.guessthepicture;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsTheMainMenuUnderTheApplicationClass() throws Exception {
        Activity activity = StartApp.launch();

        assertTrue(activity instanceof MainMenuActivity);
        assertTrue(RuntimeEnvironment.getApplication() instanceof AnalyticsApplication);
        for (int id : new int[] {R.id.playButton, R.id.packagesButton, R.id.rateButton,
                R.id.moreGamesButton, R.id.languageButton, R.id.settings, R.id.fbDialogButton}) {
            // isShown also needs every ancestor to be visible and the view to be attached, so the
            // pair also catches a button hidden by its parent.
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
            assertTrue(activity.findViewById(id).isShown());
        }
    }
}
