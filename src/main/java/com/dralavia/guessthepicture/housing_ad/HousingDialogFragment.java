/*
 * Shows a full-screen translucent dialog that advertises one game picked from a server list.
 * onCreateDialog records the screen size, inflates and sizes the layout, and wires the close and
 * open-link listeners. It then starts ImageLoadTask with the device language. The task posts a
 * JSON request and keeps entries for that language or "no_locale". It lets pickHousingCandidate
 * choose a weighted random game that is not installed, then downloads that game's large picture.
 * On the main thread, onPostExecute shows and sizes the picture, or dismisses the dialog when
 * nothing came back; cancelling the dialog or calling dismissSafely cancels the task.
 */
package com.dralavia.guessthepicture.housing_ad;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dralavia.guessthepicture.AnalyticsApplication;
import com.dralavia.guessthepicture.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HousingDialogFragment extends DialogFragment {

    private FirebaseAnalytics analytics;
    private Tracker tracker;
    private View dialogView;
    private View progressLayout;
    private Drawable backgroundDrawable;
    private Activity activity;
    /**
     * The single background load started in onCreateDialog; cancelling it with interruption stops
     * the network work, and onCancelled then runs in place of onPostExecute.
     */
    private ImageLoadTask imageTask;

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Null only if the dialog is cancelled before onCreateDialog has created the task.
        if(imageTask!=null)
            imageTask.cancel(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Must run before adjustLayoutSizes and resizeForBitmap, because ScreenSizeUtil's getters
        // and dpToPx throw until a size is set.
        ScreenSizeUtil.setScreenSize(metrics.widthPixels,metrics.heightPixels);
        activity = getActivity();
        dialogView = getActivity().getLayoutInflater().inflate(R.layout.housing_dialog_layout, null);
        dialogView.findViewById(R.id.closeButton).setBackgroundColor(0xFF886666);
        dialogView.findViewById(R.id.closeButton).setOnClickListener(new CloseClickListener(this));
        dialogView.findViewById(R.id.mainLayout).setOnClickListener(new OpenLinkClickListener(this));
        progressLayout = dialogView.findViewById(R.id.progressBarLayout);
        analytics = FirebaseAnalytics.getInstance(getActivity());

        // If the application is not an AnalyticsApplication, the cast fails and tracker stays
        // null, so sendTrackerEvent builds events but sends nothing.
        try {
            AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
            tracker = application.getTracker();
        }
        catch (ClassCastException e) {}
        // The loading background, shown behind the progress layout until a picture arrives and
        // onPostExecute swaps in a dark color.
        backgroundDrawable = ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.background);
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawable(backgroundDrawable);
        adjustLayoutSizes(dialogView);
        String locale;
        // Only the language code, such as "en", is kept, because ImageLoadTask compares it against
        // each entry's lang; API 24 and later read the first locale of the list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = getResources().getConfiguration().getLocales().get(0).getLanguage();
        } else {
            locale = getResources().getConfiguration().locale.getLanguage();
        }
        Log.e("my_debug_tag", "Device locale: " + locale);
        // The task's constructor builds the connection object; an IOException there calls
        // dismissSafely.
        imageTask = new ImageLoadTask(locale);
        imageTask.execute();
        return dialog;
    }

    /**
     * Logs eventName with the category stored under the key "action", plus label and value;
     * analytics is set in onCreateDialog, so calls must come after it.
     */
    final void logFirebaseEvent(String eventName, String category, String label, int value) {
        Bundle bundle = new Bundle();
        bundle.putString("action", category);
        bundle.putString("label", label);
        bundle.putInt("value", value);
        analytics.logEvent(eventName, bundle);
    }

    /**
     * Cancels the load first so a late onPostExecute does not touch this dialog, then dismisses
     * only while the activity exists and is not finishing; an IllegalStateException from dismiss,
     * as after state has been saved, is swallowed.
     */
    final void dismissSafely() {
        if(imageTask!=null)
            imageTask.cancel(true);
        if(getActivity()!=null && !getActivity().isFinishing()) {
            try {
                dismiss();
            } catch (IllegalStateException e) {
            }
        }
    }

    /**
     * Adds category, action and label only when they are non-null, always sets value, and sends
     * only when a tracker was found in onCreateDialog.
     */
    final void sendTrackerEvent(String category, String action, String label, int value) {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        if (category != null) {
            builder.setCategory(category);
        }
        if (action != null) {
            builder.setAction(action);
        }
        if(label!=null){
            builder.setLabel(label);
        }
        builder.setValue(value);
        if (tracker != null) {
            tracker.send(builder.build());
        }
    }

    /**
     * Scales the close button to 85 dp through the pixel-diagonal ratio of dpToPx, which needs
     * setScreenSize to have run, and scales the loading text from 18 through spToPx's
     * physical-diagonal ratio.
     */
    private void adjustLayoutSizes(View dialog) {
        View close = dialog.findViewById(R.id.closeButton);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) close.getLayoutParams();
        layoutParams.width = ScreenSizeUtil.dpToPx(85);
        layoutParams.height = ScreenSizeUtil.dpToPx(85);
        TextView loadingText = dialog.findViewById(R.id.loadingText);
        loadingText.setTextSize(ScreenSizeUtil.spToPx(getActivity().getWindowManager(), 18));
    }

    private void resizeForBitmap(Bitmap bitmap) {
        // If the fragment lost its activity while the download ran, the dialog is dismissed
        // instead of resized; dismiss may throw IllegalStateException or NullPointerException
        // here, and both are ignored.
        if(activity==null || getActivity()==null){
            try {
                dismiss();
            } catch (IllegalStateException | NullPointerException e){}
            return;
        }
        View mainLayout = dialogView.findViewById(R.id.mainLayout);
        RelativeLayout.LayoutParams imageViewLayoutParams = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        float w = ScreenSizeUtil.getScreenWidth();
        float h = ScreenSizeUtil.getScreenHeight();
        // Height over width of the picture; the layout first takes 98% of the screen width and
        // derives the height from this ratio. E.g. on a 1080x1920 screen an 800x600 bitmap gives
        // ratio 0.75, width 1058.4 and height 793.8, stored as 1058 and 793.
        float aspectRatioBitmap = bitmap.getHeight() * 1f / (bitmap.getWidth() * 1f);
        Log.d("my_debug_tag", "aspectRatioBitmap = " + aspectRatioBitmap);
        float width;
        float height;
        width = w*0.98f;
        height = width*aspectRatioBitmap;
        // The picture is too tall for the screen, so the height is pinned to the screen and the
        // width follows. E.g. a 600x1200 bitmap gives ratio 2 and height 2116.8, above 1920, so
        // width becomes 1920 × 0.5 = 960 and height 1920.
        if(height>ScreenSizeUtil.getScreenHeight()){
            float inverseAspectRatio = 1f/aspectRatioBitmap;
            width = h*inverseAspectRatio;
            height = h;
        }
        imageViewLayoutParams.width = (int) width;
        imageViewLayoutParams.height = (int) height;
    }


    /**
     * Entry chosen by the last pickHousingCandidate call; it is package-visible and keeps its
     * previous value when a pick returns null early.
     */
    GameEntry selectedCandidate;


    // Weighted random pick among the games that are not installed yet
    private GameEntry pickHousingCandidate(ArrayList<GameEntry>candidates){
        // Only entries whose package is not installed, and their summed weights, take part in the
        // draw; getPackageInfo throwing NameNotFoundException is what marks an entry as not
        // installed.
        ArrayList<GameEntry>filteredCandidates = new ArrayList<>();
        int probabilityEnd = 0;
        for(GameEntry entry:candidates){
            if(entry==null)
                continue;
            // The package id is whatever follows the first '=' in webUrl, e.g.
            // "details?id=a.b.game" yields "a.b.game"; with no '=', indexOf gives -1 and the whole
            // URL is used.
            String packageId = entry.webUrl.substring(entry.webUrl.indexOf('=')+1).trim();
            // This runs on the background thread, so the fragment can detach between iterations;
            // the check then abandons the pick with null.
            if(getActivity()==null)
                return null;
            PackageManager packageManager = getActivity().getPackageManager();
            try {
                packageManager.getPackageInfo(packageId, PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e) {
                probabilityEnd+=entry.probability;
                Log.d("my_debug_tag", "HOUSING_CANDIDATE " + entry.gameName + "  " + entry.probability);
                filteredCandidates.add(entry);
            }
        }
        // A zero total covers an empty list, every game already installed, or only zero weights;
        // the caller then gets null and the dialog is dismissed.
        if(probabilityEnd==0)
            return null;
        // roll lies in 1..total inclusive; entries are walked in descending weight and the first
        // whose running sum reaches roll wins. E.g. weights 5 and 3: roll 1-5 picks the first, 6-8
        // the second.
        int roll = (int)(probabilityEnd*Math.random()) + 1;
        Collections.sort(filteredCandidates, new ProbabilityComparator(this));
        int probabilityBegin = 0;
        for(GameEntry entry:filteredCandidates){
            probabilityBegin+=entry.probability;
            // Since roll never exceeds the total, with non-negative weights the running sum
            // reaches it by the last entry at the latest.
            if(probabilityBegin>=roll) {
                selectedCandidate = entry;
                break;
            }
        }
        return selectedCandidate;
    }



    /**
     * Fetches the game list and the chosen picture off the main thread, then updates this
     * fragment's views back on it.
     */
    private class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {

        private String locale;
        /**
         * First holds the list request, later replaced by the picture connection; the finally
         * block disconnects whichever is current.
         */
        private HttpURLConnection http;

        ImageLoadTask(String locale) {
            super();
            this.locale = locale;
            try {
                URL url = new URL(MoreGamesConfig.moreGamesUrl);
                http = (HttpURLConnection) url.openConnection();
                Log.d("URL_URL", MoreGamesConfig.moreGamesUrl);
                // Enables the request body written in doInBackground, which makes
                // HttpURLConnection send a POST.
                http.setDoOutput(true);
            } catch (IOException e) {
                HousingDialogFragment.this.dismissSafely();
                e.printStackTrace();
            }
        }

        @Override
        protected Bitmap doInBackground(Void... params) {

            try {
                JSONObject request = new JSONObject();
                // The body is a single JSON object naming the table whose list the server returns.
                request.put("table_name", "com_dralavia_guessthepicture_new");
                Log.i("JSON__", request.toString());
                OutputStream os = http.getOutputStream();
                // getBytes uses the platform default charset.
                os.write(request.toString().getBytes());
                os.flush();

                BufferedReader reader = new BufferedReader(new InputStreamReader(http.getInputStream()));
                String line, response = "";
                // Lines are joined without separators, which leaves the JSON parseable.
                while ((line = reader.readLine()) != null) {
                 response+=line;
                }
                Log.d("LOG__json", response);
                JSONObject responseJSON = new JSONObject(response);
                JSONArray gameImageArray = responseJSON.getJSONArray("game_images");
                ArrayList<GameEntry> gameImages = new ArrayList<>();
                for (int i = 0; i < gameImageArray.length(); i++) {
                        JSONObject gameImage = gameImageArray.getJSONObject(i);
                        String lang = gameImage.getString("lang");
                        // Keeps entries for the device language or marked "no_locale"; e.g. on a
                        // "de" device, entries tagged "de" and "no_locale" stay and "en" ones are
                        // dropped. A missing key throws JSONException and aborts the whole list.
                        if (lang.trim().equals(locale) || lang.trim().equals("no_locale")) {
                            GameEntry row = new GameEntry();
                            row.imageUrl = gameImage.getString("picture_url").trim();
                            // The field named locale receives large_picture_url; it is the address
                            // downloaded for the picked game below.
                            row.locale = gameImage.getString("large_picture_url").trim();
                            row.webUrl = gameImage.getString("web_url").trim();
                            row.gameName = gameImage.getString("game_name").trim();
                            // Weights arrive as strings and are parsed to int for the draw.
                            row.probability = Integer.parseInt(gameImage.getString("probability").trim());
                            gameImages.add(row);
                        }
                    }
                Log.d("my_debug_tag", "MY LOCALE "+locale);
                // Runs on this background thread, including its PackageManager lookups.
                GameEntry candidate = pickHousingCandidate(gameImages);
                if (candidate == null) {
                    return null;
                } else {
                    // Closes the list connection before the field is reused for the picture; the
                    // finally block then disconnects the picture connection.
                    http.disconnect();
                    URL url = new URL(candidate.locale);
                    http = (HttpURLConnection) url.openConnection();
                    InputStream istream = http.getInputStream();
                    // decodeStream yields null for data it cannot decode, which onPostExecute
                    // treats like having no candidate, and dismisses.
                    Bitmap bitmap = BitmapFactory.decodeStream(istream);
                    istream.close();
                    return bitmap;
                }
            } catch (IOException |JSONException e) {
                // Cancelling makes onCancelled run instead of onPostExecute, so the progress
                // layout is hidden but the dialog is not dismissed here.
                cancel(true);
                e.printStackTrace();
            } finally {
                http.disconnect();
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (progressLayout != null) {
                progressLayout.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            progressLayout.setVisibility(View.GONE);
            // A null result means no candidate, a failed decode or a detached fragment, so the
            // dialog goes away.
            if(result==null){
                HousingDialogFragment.this.dismissSafely();
            }
            if (result != null) {
                ImageView mainImage = dialogView.findViewById(R.id.mainImage);
                mainImage.setImageBitmap(result);
                resizeForBitmap(result);
                // Once the picture is shown, the loading drawable gives way to a near-black
                // background.
                backgroundDrawable = new ColorDrawable(0xFF111111);
                // resizeForBitmap has dismissed a dialog whose fragment lost its activity.
                if (getDialog() != null) getDialog().getWindow().setBackgroundDrawable(backgroundDrawable);
            }
            progressLayout.setVisibility(View.GONE);
        }
    }

}
