/*
 * Tests the daily bonus from start to end under Robolectric. Opening the main menu must schedule
 * an alarm that repeats every day, firing it must post a notification, and following that
 * notification twice must leave 40 coins. A server clock two days off must post nothing.
 * AsyncTasks go to a paused executor before each test, so finishTasks can drain them together with
 * the main looper, and the time offset is reset afterwards.
 */
package com.dralavia.guessthepicture;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dralavia.guessthepicture.model.Wallet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import servers.StandInServers;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The daily bonus: the menu's daily alarm, AlarmReceiver against the stand-in time server, the coins. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    /**
     * Holds every AsyncTask started during a test until finishTasks runs it, and is shut down
     * after each test.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void startServers() throws Exception {
        StandInServers.start();
        // Set before the test body runs, so tasks started by the menu or the receiver wait in
        // background instead of running on their own.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    @After
    public void mendServers() {
        // timeOffset is static and would carry over into the next test if it were not reset here.
        StandInServers.timeOffset = 0;
        background.shutdown();
    }

    @Test
    public void theMenusDailyAlarmPostsTheBonusWhichGrants40CoinsOnceADay() {
        Robolectric.buildActivity(MainMenuActivity.class).setup();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // The earliest scheduled alarm is taken to be the menu's one, and it must repeat once a
        // day.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        alarms.fireAlarm(alarm);
        finishTasks();

        // The bonus notification is looked up by the fixed id the test expects it under.
        Notification bonus = shadowOf(notifications).getNotification(100011);
        assertNotNull(bonus);
        Intent open = shadowOf(bonus.contentIntent).getSavedIntent();
        // Both menus open from the same saved intent, yet the wallet must hold 40 coins and not
        // 80, so the bonus is credited only once.
        Robolectric.buildActivity(MainMenuActivity.class, new Intent(open)).setup();
        Robolectric.buildActivity(MainMenuActivity.class, new Intent(open)).setup();
        assertEquals(40, new Wallet(context).getCoins());
    }

    @Test
    public void noBonusWhenTheClockIsTwoDaysOff() {
        // With the server clock two days ahead, the receiver is expected to refuse the bonus.
        StandInServers.timeOffset = 2 * AlarmManager.INTERVAL_DAY;
        new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class));
        finishTasks();

        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    /** Runs the queued AsyncTasks on a real background thread and their results on the main thread. */
    private void finishTasks() {
        // The main looper is idled first so that main-thread work can queue tasks. A round that
        // runs any background task loops again, because those results post back to the main looper
        // and may start more tasks; the loop ends after a round that runs none.
        do {
            shadowOf(getMainLooper()).idle();
        } while (background.runAll() > 0);
    }
}
