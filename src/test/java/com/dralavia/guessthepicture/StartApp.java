package com.dralavia.guessthepicture;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's start: Robolectric launches the manifest's launcher activity under the application
 * class, with the stand-in servers of stubs/ on loopback, clicks the view ids named in -Dclicks
 * (comma separated) in turn, and saves the top window as a PNG to -Dshot.
 * Run by the README's start command; left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Static so that launch and idle share it; each launch replaces it.
     */
    private static PausedExecutorService background;

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        // No property means no clicks; blank names, as from ",,", are skipped.
        String clicks = System.getProperty("clicks", "");
        for (String name : clicks.split(",")) {
            if (!name.trim().isEmpty()) {
                activity = click(activity, name.trim());
            }
        }
        String shot = System.getProperty("shot", "screen.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // PNG is lossless, so the quality of 100 has no effect.
            draw(topWindow(activity)).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + shot);
    }

    /** Starts the stand-in servers and the launcher activity, as Android starts the app. */
    static Activity launch() throws Exception {
        servers.StandInServers.start();
        // Background tasks wait on this executor until idle runs them, so fetch results reach the
        // screen before it is drawn.
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Clicks the view with that id name in the top window; follows an activity it starts. */
    static Activity click(Activity activity, String idName) throws Exception {
        // An unknown name gives 0, which ends at the exception below.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = topWindow(activity).findViewById(id);
        if (view == null) {
            // A dialog on top that lacks the view falls back to the activity's own window.
            view = activity.findViewById(id);
        }
        if (view == null) {
            throw new IllegalArgumentException("No view with id " + idName);
        }
        view.performClick();
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // An intent with no component, such as a browser link, is not followed; the current
        // activity stays.
        return next != null && next.getComponent() != null ? start(next) : activity;
    }

    /** Runs the main looper and the app's background tasks (server fetches) until both are done. */
    private static void idle() {
        // Main-thread results can queue more background work, so this repeats until a pass runs no
        // background task.
        do {
            shadowOf(android.os.Looper.getMainLooper()).idle();
        } while (background.runAll() > 0);
    }

    static View topWindow(Activity activity) {
        // The latest dialog may already be closed, so it is used only while showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return activity.getWindow().getDecorView();
    }

    private static Bitmap draw(View view) {
        // Bitmap.createBitmap rejects a zero width or height, so an unmeasured view still gets a
        // 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
