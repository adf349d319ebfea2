/*
 * Shows a full-screen dialog that lists advertised games, each with an install button and a coin
 * badge. onCreateDialog builds and sizes the views, then starts GameListFetchTask. That task posts
 * a request on a background thread, drops entries that are switched off, in another language or
 * already installed, and assigns coins. Its onPostExecute merges the result with the list saved in
 * SharedPreferences, sorts and re-saves it, hides the loading view and calls showEntries.
 * showEntries builds one row per entry not flagged installed and starts ImageLoadTask, which fills
 * the rows' images in the same order. Dismissing cancels whichever task is still running.
 */
package com.dralavia.guessthepicture.housing_ad;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.dralavia.guessthepicture.Dimens;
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
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HousingAdDialog extends DialogFragment {
	private View dialogView;
	private View loadingLayout;
	private LinearLayout entriesLayout;
	/**
	 * The fetch and image tasks are kept in fields so onDismiss can cancel them.
	 */
	private GameListFetchTask fetchTask;
	private ImageLoadTask imageTask;
	/**
	 * The merged, sorted list built in GameListFetchTask.onPostExecute, which is also the list
	 * written back to prefs.
	 */
	private GameEntry[] games;
	/**
	 * Rows are in the same order as the entries given to ImageLoadTask, and onProgressUpdate
	 * indexes this array by arrival count, so the two must stay aligned.
	 */
	private View[] gameViews;
	private boolean available;
	private Gson gson;
	private SharedPreferences prefs;
	private Typeface font;
	private Tracker tracker;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater inflater = getActivity().getLayoutInflater();	
		dialogView = inflater.inflate(R.layout.game_list_dialog, null);
		
		//Google Analytics
		try{
			// If the Application is not an AnalyticsApplication, the cast fails and tracker stays
			// null, so trackEvent then sends nothing.
			AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
			tracker = application.getTracker();
		}
		catch(ClassCastException ex){}
		
		
		// Runs after the tracker lookup, so the "Opened" event can reach the tracker.
		trackEvent("Install for coins","Opened",null,1);
		
		font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/GROBOLD.ttf");
		
		Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setContentView(dialogView);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x88265b6a));
		
		
		loadingLayout = dialogView.findViewById(R.id.loadingLayout);
		entriesLayout = dialogView.findViewById(R.id.entriesLayout);
		gson = new Gson();
		
		// Under the key "games_links_for_install", this file keeps the list from the previous run,
		// which the fetch task merges and overwrites.
		prefs = getActivity().getSharedPreferences("housing_ad_pref_name", Context.MODE_PRIVATE);
		
		dialogView.findViewById(R.id.closeButton).setOnClickListener(new CloseInstallListener(this));
		
		// Sizes are written into the existing LayoutParams before the dialog is first laid out, so
		// they take effect on the first pass.
		layoutViews();
		
		// Must come last: the fetch task's onPostExecute and showEntries read prefs, gson, font,
		// loadingLayout and entriesLayout, which are all set above.
		fetchGames();
		
		return dialog;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		// A cancelled AsyncTask does not run onPostExecute, so no rows are built and no images are
		// set after dismissal; cancel(true) also interrupts a download in progress.
		if(imageTask != null && !imageTask.isCancelled()) imageTask.cancel(true);
		if(fetchTask != null && !fetchTask.isCancelled()) fetchTask.cancel(true);
		super.onDismiss(dialog);
	}
	
	private void fetchGames(){        
        //fetch locale
        String locale;
        // Only the language part of the first locale is kept, e.g. "en", and it is compared with
        // each server entry's "lang" field; below API level N the single configuration locale is
        // used.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N)
            locale = getResources().getConfiguration().getLocales().get(0).getLanguage();
        else
            locale = getResources().getConfiguration().locale.getLanguage();
        
        //execute AsyncTask
        fetchTask = new GameListFetchTask(locale);
        fetchTask.execute();
    }
	
	private void layoutViews(){
		ViewGroup.LayoutParams params = dialogView.findViewById(R.id.dialogLayout).getLayoutParams();
		params.width = Dimens.scaleByWidth(430);
		params.height = Dimens.scaleByHeight(550);
		
		params = (LinearLayout.LayoutParams) dialogView.findViewById(R.id.closeButton).getLayoutParams();
		// Width and height get the same value, so the close button stays square whatever the
		// screen's proportions.
		params.height = params.width = Dimens.scaleByDiagonal(50);
		((LinearLayout.LayoutParams)params).bottomMargin = Dimens.scaleByHeight(5);
		((LinearLayout.LayoutParams)params).leftMargin = Dimens.scaleByHeight(10);
		
		params = (RelativeLayout.LayoutParams) dialogView.findViewById(R.id.progress_bar).getLayoutParams();
		// The progress bar is also kept square.
		params.height = params.width = Dimens.scaleByDiagonal(50);
				
		((TextView)dialogView.findViewById(R.id.loadingText)).setTextSize(Dimens.computeDiagonalDp(getActivity().getWindowManager(), 18));
	}
	
	/**
	 * Builds one row for the entry, wires its install button, sizes its children, picks the coin
	 * badge and appends the row to entriesLayout; the returned view is the one ImageLoadTask later
	 * updates.
	 */
	private View createEntryView(GameEntry entry){
		//Inflate the entry layout to the screen
		View entryView = getActivity().getLayoutInflater().inflate(R.layout.game_list_entry_layout, null);
		
		//Add the OnClick listener to the install button
		View button = entryView.findViewById(R.id.installBtn);
		button.setOnClickListener(new InstallClickListener(this, entry));
		
		
		//Layout the entry layout
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Dimens.scaleByWidth(380), Dimens.scaleByHeight(95));
		params.topMargin = Dimens.scaleByHeight(10);
		entryView.setLayoutParams(params);
		
		//Layout the install button
		RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) button.getLayoutParams();
		relativeParams.width = Dimens.scaleByWidth(110);
		relativeParams.height = Dimens.scaleByHeight(55);
		relativeParams.topMargin = Dimens.scaleByHeight(7);
		
		//Layout the game's image view
		relativeParams = (RelativeLayout.LayoutParams) entryView.findViewById(R.id.gameImage).getLayoutParams();
		relativeParams.width = Dimens.scaleByDiagonal(60);
		relativeParams.height = Dimens.scaleByDiagonal(60);
		relativeParams.leftMargin = Dimens.scaleByWidth(7);
		
		
		//Layout the game's name textview
		TextView text = entryView.findViewById(R.id.gameNameText);
		text.setText(entry.gameName);
		text.setTextSize(Dimens.computeDiagonalDp(getActivity().getWindowManager(), 16));
		text.setTypeface(font);
		
		//Layout the layout holding the install button
		relativeParams = (RelativeLayout.LayoutParams) entryView.findViewById(R.id.installLayout).getLayoutParams();
		relativeParams.width = Dimens.scaleByWidth(180);
		relativeParams.leftMargin = Dimens.scaleByWidth(10);
		
		
		//Layout the text view showing the coins
		ImageView coinsView = entryView.findViewById(R.id.coinsTextImage);
		relativeParams = (RelativeLayout.LayoutParams) coinsView.getLayoutParams();
		relativeParams.width = Dimens.scaleByWidth(80);
		relativeParams.height = Dimens.scaleByHeight(40);
		relativeParams.bottomMargin = Dimens.scaleByHeight(7);
		
		// Only the four amounts that probabilityToCoins produces have a badge; any other value,
		// such as 0 or 12, clears the background.
		switch(entry.coins){
		case 10:
			coinsView.setBackgroundResource(R.drawable.plus_10_coins);
			break;
			
		case 15:
			coinsView.setBackgroundResource(R.drawable.plus_15_coins);
			break;
			
		case 20:
			coinsView.setBackgroundResource(R.drawable.plus_20_coins);
			break;
			
		case 25:
			coinsView.setBackgroundResource(R.drawable.plus_25_coins);
			break;
			
		default:
			coinsView.setBackgroundResource(0);
		}
		
		
		//Add this entry view to the LinearLayout holding all the entries
		entriesLayout.addView(entryView);
		
		return entryView;
	}
	
	private void showEntries(GameEntry[] entries){
		ArrayList<View> views = new ArrayList<View>();
		ArrayList<GameEntry> game = new ArrayList<GameEntry>();
		
		for(GameEntry entry : entries){
			// Entries flagged installed get neither a row nor a download, which keeps the row
			// array and the image list the same length and order.
			if(!entry.installed){
				views.add(createEntryView(entry));
				game.add(entry);
			}
		}
		
		gameViews = new View[views.size()];
		gameViews = views.toArray(gameViews);
		
		
		// The task receives exactly the entries that got rows, so its nth published bitmap belongs
		// to gameViews[n].
		imageTask = new ImageLoadTask();
		imageTask.execute(game.toArray(new GameEntry[game.size()]));
	}
	
	/**
	 * Posts the request and parses the reply off the UI thread, then merges, saves and shows the
	 * list on the UI thread.
	 */
	private class GameListFetchTask extends AsyncTask<Void, Void, ArrayList<GameEntry>>{
		private String locale;
		private HttpURLConnection connection;
		
		public GameListFetchTask(String pLocale){
			locale = pLocale;
			try {
				// openConnection only creates the connection object; no network traffic happens
				// until doInBackground asks for its streams.
				URL url = new URL(MoreGamesConfig.moreGamesUrl);
				connection = (HttpURLConnection) url.openConnection();
				// Enabling output makes HttpURLConnection send the JSON body as a POST.
				connection.setDoOutput(true);
			} catch (IOException e) {
				available = false;
				cancel(true);
				e.printStackTrace();
			}
		}
		
		@Override
		protected ArrayList<GameEntry> doInBackground(Void... params) {
			OutputStream outputStream;
			
			try {
				// The request is a one-field JSON object. The reply must be a JSON object whose
				// "game_images" array holds one object per game, with every field sent as a
				// string.
				JSONObject json = new JSONObject();
				json.put("table_name", "com_dralavia_guessthepicture_new");
				
				outputStream = connection.getOutputStream();
				
				outputStream.write(json.toString().getBytes());
				outputStream.flush();
				
				String result = "";
				String temp;
				
				BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
				// Lines are joined without separators, which is enough for JSON parsing.
				while((temp = reader.readLine()) != null)
					result += temp;
				
				json = new JSONObject(result);
				JSONArray array = json.getJSONArray("game_images");
				
				
				ArrayList<GameEntry> games = new ArrayList<GameEntry>();
				GameEntry entry;
				JSONObject gamesObject;
				// maxProb covers every non-zero entry before the locale and installed filters, so
				// coins are relative to the whole server list; with a maximum of 80, an entry at
				// 40 counts as 50%.
				int maxProb = 0;
				for(int i=0; i<array.length(); i++){
					gamesObject = array.getJSONObject(i);
					
					int prob = Integer.parseInt(gamesObject.getString("probability").trim());
					
					if(prob == 0) continue; //skip this entry
					if(prob > maxProb) maxProb = prob;
					
					String locale = gamesObject.getString("lang").trim();
					// Entries tagged "no_locale" are kept for every language.
					if(!locale.equals(this.locale) && !locale.equals("no_locale")) continue; //the game isn't in this locale. Skip it
					
					//Get the package name of the game
					String href = gamesObject.getString("web_url").trim();
					// The package name is everything after the first '='; "...details?id=com.a.b"
					// gives "com.a.b", and with no '=' indexOf returns -1, so the whole href is
					// used.
					String packageName = href.substring(href.indexOf('=')+1).trim();
					
					if(isPackageInstalled(packageName)) continue; //this game is already installed, skip it
					
					entry = new GameEntry();
					
					entry.imageUrl = gamesObject.getString("picture_url").trim();
					entry.webUrl = href;
					entry.gameName = gamesObject.getString("game_name").trim();
					entry.probability = Integer.parseInt(gamesObject.getString("probability").trim());
					
					games.add(entry);
				}
				
				// Coins need the final maxProb, so they are assigned in a second pass after the
				// loop.
				for(GameEntry en : games) en.coins = probabilityToCoins(en.probability, maxProb);
				
				return games;
			}catch(IOException ex){
				available = false;
				ex.printStackTrace();
			} catch (JSONException e) {
				available = false;
				e.printStackTrace();
			} finally {
				// Runs on success and failure alike, after the reply has been read or the
				// exception raised.
				connection.disconnect();
			}
			return null;
		}

		/**
		 * Merges the fetched games with the saved list. A saved game is kept only while a fetched
		 * one has its URL, and takes the fetched probability and coins; fetched games with no saved
		 * match are appended. A failed fetch (null) keeps the saved games as they are. The result
		 * is sorted by descending probability and saved back to prefs.
		 */
		@Override
		protected void onPostExecute(ArrayList<GameEntry> result) {
			super.onPostExecute(result);
			boolean fetched = result != null;
			if(!fetched) result = new ArrayList<GameEntry>();
			
			//games are already saved to shared preferences
			if(prefs.contains("games_links_for_install")){
				String rawGames = prefs.getString("games_links_for_install", "");
				GameEntry[] savedGames = gson.fromJson(rawGames, GameEntry[].class);
				ArrayList<GameEntry> combinedList = new ArrayList<>();
				
				// After a failed fetch, saved games that already had a non-zero probability are
				// kept in the combined list.
				for(GameEntry e : savedGames) if(e.probability != 0 && !fetched) combinedList.add(e);
				
				//compare fetched games with saved games
				for(GameEntry e : result){
					boolean found = false;
					for(GameEntry en : savedGames){
						if(en.webUrl.equals(e.webUrl)){
							found = true;
							en.probability = e.probability;
							en.coins = e.coins;
							combinedList.add(en);
						}
					}
					
					// If the fetch succeeds but returns no games, combinedList stays empty and the
					// saved list is cleared by the save below.
					if(!found) combinedList.add(e);
				}
				
				//game arrays
				games = new GameEntry[combinedList.size()];
				games = combinedList.toArray(games);
			}
			else{ //no saved games
				//game arrays
				games = new GameEntry[result.size()];
				games = result.toArray(games);
			}
			
			// Uses GameEntry.compareTo, so the highest probability comes first both on screen and
			// in the saved JSON.
			Arrays.sort(games);
			String rawData = gson.toJson(games);
			prefs.edit().putString("games_links_for_install", rawData).apply();
			
			// The loading view is hidden even when the list is empty, which leaves an empty
			// dialog.
			loadingLayout.setVisibility(View.GONE);
			showEntries(games);
		}
		
	}

	/**
	 * Downloads each entry's picture in order on a background thread and hands each result, or
	 * null, to the UI thread one at a time.
	 */
	private class ImageLoadTask extends AsyncTask<GameEntry, Bitmap, Void>{
		/**
		 * Changed only in onProgressUpdate on the UI thread; it is the gameViews index for the
		 * next bitmap.
		 */
		private int currentIndex = 0;
		
		public ImageLoadTask() {}

		@Override
		protected Void doInBackground(GameEntry... params) {
			InputStream in;
			Bitmap bitmap;
			
			try{
				for(GameEntry entry : params){
					bitmap = null;
					
					if(!entry.installed){
						URL url = new URL(entry.imageUrl);
						HttpURLConnection connection = (HttpURLConnection) url.openConnection();
						try {
							in = connection.getInputStream();
							// decodeStream returns null for data it cannot decode, and that null
							// is published like any other result.
							bitmap = BitmapFactory.decodeStream(in);
							in.close();
						} finally {
							// The connection is closed even when reading fails; the exception then
							// leaves the loop, so later rows keep the image from their layout.
							connection.disconnect();
						}
					}

					// A bitmap is published even when null, so currentIndex advances once per
					// entry and later images land on the right row.
					publishProgress(bitmap);
				}
			}catch(IOException ex){
				ex.printStackTrace();
			}
			
			return null;
		}
		
		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onProgressUpdate(Progress[])
		 */
		@Override
		protected void onProgressUpdate(Bitmap... values) {
			super.onProgressUpdate(values);
			
			if(values[0] != null){
				ImageView image = gameViews[currentIndex].findViewById(R.id.gameImage);
				// Removes the view's background so that only the loaded bitmap shows.
				image.setBackgroundResource(0);
				image.setImageBitmap(values[0]);
			}
			
			currentIndex++;
		}
		
		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			
		}
	}
	
	/**
	 * A null category, action or label is left unset, but the value is always set; nothing is sent
	 * when onCreateDialog found no tracker.
	 */
	final void trackEvent(String category, String action, String label, int value){
		HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
		
		if(category != null) builder.setCategory(category);
		if(action != null) builder.setAction(action);
		if(label != null) builder.setLabel(label);
		builder.setValue(value);
		
		if(tracker != null) tracker.send(builder.build());
	}
	
	/**
	 * Called from the fetch task's background thread. The lookup alone decides the answer: a
	 * NameNotFoundException means the package is absent, and GET_ACTIVITIES only changes what info
	 * comes back.
	 */
	private boolean isPackageInstalled(String packagename){
	    PackageManager pm = getActivity().getPackageManager();
	    try{
	        pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
	        return true;
	    }catch(PackageManager.NameNotFoundException e){
	        return false;
	    }
	}
	
	private int probabilityToCoins(int prob, int maxProb){
		int coins = 12;
		// Turns prob into a truncated percentage of maxProb, with 0 replaced by 1 so there is no
		// division by zero, then maps each quarter to a coin amount; for example, 30 of 100 is 30%
		// and gives 15, 74 of 100 gives 20, and 100 of 100 gives 25.
		int percentage = (int) (((float)prob/(maxProb == 0 ? 1 : maxProb))*100);
		
		if(percentage < 25){ coins = 10;}
	    else if(percentage>=25 && percentage<50){ coins = 15;}
	    else if(percentage>=50 && percentage<75){ coins = 20;
	    }else if(percentage>=75){ coins = 25;}

		return coins;
	}
	
}
