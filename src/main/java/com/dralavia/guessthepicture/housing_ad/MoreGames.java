/*
 * Activity that shows a three-column grid of other games loaded from a server. onCreate sizes the
 * grid, reads the device language and starts GameListLoader. The loader posts a JSON request,
 * keeps the entries for that language or "no_locale" whose package is not installed, and downloads
 * each icon on the background thread. The sorted list then goes to GameGridAdapter. On an IO or
 * JSON error the loader cancels itself, shows a toast and finishes the activity.
 */
package com.dralavia.guessthepicture.housing_ad;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dralavia.guessthepicture.Dimens;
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

public class MoreGames extends Activity {

    private GridView gridView;
    /**
     * Static, so it is shared by every instance; setupGrid sets it to a third of the screen width,
     * and the adapter uses it for square cells.
     */
    private static int itemSize;
    private int columnSpacing;
    private ProgressDialog loadingDialog;
    private float itemTextSize;
    public String packageName;
    /**
     * onCancelled shows the error and finishes only when this is false, so a cancel without a
     * failure leaves the activity open.
     */
    private boolean loadSucceeded = true;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Dismisses the spinner if it is still up while the activity is closing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_more_games_layout);
        packageName = getPackageName();
        gridView = findViewById(R.id.imageGridView);
        setupGrid();
        String language;

        // Android 7.0 and above use the first entry of the locale list, and older versions use the
        // single locale field; either way only the language code is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            language = getResources().getConfiguration().getLocales().get(0).getLanguage();
        } else {
            language = getResources().getConfiguration().locale.getLanguage();
        }

        // The loader's constructor runs here on the UI thread and shows the spinner. layoutTitle
        // then runs before any result can be delivered, so itemTextSize is ready before getView
        // needs it.
        new GameListLoader(language).execute();
        layoutTitle();
    }

    /**
     * Background loader: the constructor prepares the UI and the connection, doInBackground
     * fetches and filters, and exactly one of onPostExecute or onCancelled finishes the work on
     * the UI thread.
     */
    class GameListLoader extends AsyncTask<Void, Void, ArrayList<GameEntry>> {

        private HttpURLConnection connection;
        private String language;

        public GameListLoader(String language) {
            this.language = language;
            loadingDialog = new ProgressDialog(MoreGames.this);
            loadingDialog.setCancelable(true);
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loadingDialog.setMessage(getString(R.string.loading_game_list));
            loadingDialog.setOnCancelListener(new DialogCancelListener(this, MoreGames.this));
            loadingDialog.show();
            try {
                URL url = new URL(MoreGamesConfig.moreGamesUrl);
                connection = (HttpURLConnection) url.openConnection();
                // Turning on output makes HttpURLConnection send the request body with POST
                // instead of GET.
                connection.setDoOutput(true);
            } catch (IOException e) {
                loadSucceeded = false;
                cancel(true);
                e.printStackTrace();
            }
        }

        @Override
        protected ArrayList<GameEntry> doInBackground(Void... params) {
            try {
                JSONObject reqJson = new JSONObject();
               reqJson.put("table_name", "com_dralavia_guessthepicture_new");
                Log.i("JSON__", reqJson.toString());
                OutputStream os = connection.getOutputStream();
             os.write(reqJson.toString().getBytes());
                os.flush();


                // Lines are joined without newlines, which is harmless for JSON because newlines
                // are only whitespace there.
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String json = "";
                String line;

                while ((line = reader.readLine()) != null) {
                    json += line;
                }

                Log.d("LOG__json", json);

                // The response must be an object with a "game_images" array; if the key is
                // missing, a JSONException sends control to the failure path.
                JSONArray gamesArray = new JSONObject(json).getJSONArray("game_images");

                ArrayList<GameEntry> games = new ArrayList<GameEntry>();

                for (int i = 0; i < gamesArray.length(); i++) {
                    JSONObject jsonObject = gamesArray.getJSONObject(i);
                    String lang = jsonObject.getString("lang").trim();
                    // With device language "de", entries tagged "de" or "no_locale" are kept and
                    // an "en" entry is skipped.
                    if (!(lang.equals(language) || lang.equals("no_locale"))) {
                        continue;
                    }

                    // the package name is the part of the store url after '='
                    String url = jsonObject.getString("web_url").trim();
                    // With no '=' present, indexOf gives -1, so the whole URL is kept as the
                    // package name.
                    url=url.substring(url.indexOf('=')+1).trim();

                    // Games that are already installed on the device are not offered.
                    if(isPackageInstalled(url)) {
                        continue;
                    }

                    GameEntry gridItem = new GameEntry();

                    gridItem.imageUrl = jsonObject.getString("picture_url").trim();
                    gridItem.locale = jsonObject.getString("large_picture_url").trim();
                    gridItem.webUrl = jsonObject.getString("web_url").trim();
                    gridItem.gameName = jsonObject.getString("game_name").trim();
                    gridItem.probability = Integer.parseInt(jsonObject.getString("probability").trim());
                    URL downloadUrl = new URL(gridItem.imageUrl);
                    // The field always holds the most recent connection, so the previous one is
                    // closed before an icon connection is opened and the finally block closes the
                    // last one.
                    connection.disconnect();
                    connection = (HttpURLConnection) downloadUrl.openConnection();

                    InputStream inputStream = connection.getInputStream();
                    // decodeStream returns null for data it cannot decode, and the entry is still
                    // added with a null image.
                    gridItem.image = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    games.add(gridItem);
                }
                return games;
            } catch (IOException | JSONException e) {
                loadSucceeded = false;
                cancel(true);
                e.printStackTrace();
                return null;
            } finally {
                connection.disconnect();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (!loadSucceeded) {
                Toast.makeText(getApplicationContext(), getString(R.string.server_some_error), Toast.LENGTH_LONG).show();
                finish();
            }
        }

        @Override
        protected void onPostExecute(ArrayList<GameEntry> products) {
            super.onPostExecute(products);
            // The list may be empty after filtering, which gives an empty grid while the spinner
            // is still dismissed.
            Collections.sort(products, new DescendingProbabilityComparator(this));
            GameGridAdapter gameGridAdapter = new GameGridAdapter(products);
            gridView.setAdapter(gameGridAdapter);

            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Adapter over the loaded entries. getItem returns null, so item lookups go by position, as in
     * the GameClickListener created for each cell.
     */
    class GameGridAdapter extends BaseAdapter {

        ArrayList<GameEntry> games;
        private LayoutInflater inflater;

        public GameGridAdapter(ArrayList<GameEntry> games) {
            this.games = games;
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return games.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            View v = view;
            // Inflates a new cell only when there is no recycled view to reuse.
            if (v == null) {
                v = inflater.inflate(R.layout.grid_element_layout, parent, false);
            }

            // Inflating with the parent gives the view the GridView's params type, which makes
            // this cast valid.
            AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) v.getLayoutParams();

            applySize(layoutParams);
            v.setLayoutParams(layoutParams);
            Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Helvetica.ttf");
            ImageView imageView = v.findViewById(R.id.appIconImageView);
            TextView textView = v.findViewById(R.id.appTitleTxt);

            String appTitle = games.get(position).gameName;

            textView.setText(appTitle);
            textView.setTypeface(font, Typeface.BOLD);
            textView.setTextSize(itemTextSize);
            imageView.setImageBitmap(games.get(position).image);

            v.setOnClickListener(new GameClickListener(this, position));
            return v;
        }

        /**
         * Makes every cell a square of itemSize pixels.
         */
        private void applySize(AbsListView.LayoutParams layoutParams) {
            final DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
        }
    }

    /**
     * Records the screen size in ScreenSizeUtil and Dimens before any Dimens scaling in this
     * method, and sets itemTextSize for the grid cells.
     */
    private void layoutTitle() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        ScreenSizeUtil.setScreenSize(dm.widthPixels, dm.heightPixels);
        Dimens.setScreenSize(dm.widthPixels, dm.heightPixels);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.titleLogoLayout).getLayoutParams();
        layoutParams.height = Dimens.scaleByDiagonal(110);

        layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.titleLogo).getLayoutParams();

        // The logo takes 75% of the screen width; a 1080 px screen gives 810 px.
        layoutParams.width = (int) (0.75f * Dimens.getScreenWidth());
        layoutParams.height = Dimens.scaleByDiagonal(80);

        itemTextSize = Dimens.computeDiagonalDp(getWindowManager(), 14);
    }

    /**
     * Fixes three columns. columnSpacing ends as the pixels left over after the three cells: a
     * width of 1081 gives itemSize 360 and columnSpacing 1.
     */
    private void setupGrid() {
        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            columnSpacing = gridView.getHorizontalSpacing();
        } else {
            columnSpacing = 1;
        }
        itemSize = screenWidth / 3;
        columnSpacing = screenWidth - 3 * itemSize;
        gridView.setNumColumns(3);
    }

    /**
     * A NameNotFoundException from the package manager means the package is not installed.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
