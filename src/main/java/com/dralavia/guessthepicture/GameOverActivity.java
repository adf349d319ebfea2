/*
 * Shows the end-of-game message and a rate button. onCreate reads the locale extra and turns it
 * into a level count by prefix. It then wires the rate button, picks the message and sizes the
 * views. The text view must be looked up before those last two steps, because both use it. The
 * message depends on whether every category is stored as completed, whether a bonus category name
 * came with the intent, and whether the saved level number passes the level count.
 */
package com.dralavia.guessthepicture;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralavia.guessthepicture.model.GameCategory;
import com.dralavia.guessthepicture.model.LevelState;

public class GameOverActivity extends Activity{

	private TextView gameOverText;
    private String locale;
    private int levelCount;

	private void adjustLayout(){
		
		RelativeLayout.LayoutParams params = 
				(RelativeLayout.LayoutParams)findViewById(R.id.rateButton).getLayoutParams();
		int rateButtonHeight = Dimens.scaleByHeight(70.f);
		int rateButtonWidth = Dimens.scaleByWidth(170.f);
		params.height = rateButtonHeight;	
		params.width = rateButtonWidth;
		params.bottomMargin = Dimens.scaleByDiagonal(30.f);

		
		params = (RelativeLayout.LayoutParams)findViewById(R.id.gameOverText).getLayoutParams();
		int gameOverTextWidth = Dimens.scaleByWidth(400.f);
		// The height is scaled with scaleByWidth, so the text box keeps a fixed 400:350 aspect tied
		// to screen width.
		int gameOverTextHeight = Dimens.scaleByWidth(350.f);
		params.width = gameOverTextWidth;
		params.height = gameOverTextHeight;
		
		
		gameOverText.setTextSize(Dimens.computeDiagonalDp(getWindowManager(), 24));
		
	}

	private void showResultText(){
		SharedPreferences settings = getSharedPreferences("com.dralavia.picturetiles.pref_name", MODE_PRIVATE);
		Log.i("Game Over", this.locale);
		Log.i("Game Over", "Levels " + this.levelCount);

		// A category with no stored state counts as OPENED, which keeps this false; the loop stops
		// at the first category that is not COMPLETED.
		boolean isAllPackagesCompleted = true;
		for(GameCategory category :GameCategory.values()){
			LevelState state = LevelState.valueOf(settings.getString(category.getCategory(), LevelState.OPENED.name()));
			if(state != LevelState.COMPLETED){
				isAllPackagesCompleted = false;
				break;
			}
		}
		
		Intent intent = getIntent();
		String categoryName = intent.getStringExtra("com.dralavia.picturetiles.bonus_category_name");
		Log.i("Game Over", this.locale);
		Log.i("Game Over", "Levels " + this.levelCount);
		Log.i("Game Over", "AllPackagesComplete " + isAllPackagesCompleted);
		Log.i("Game Over", "bonusCategory " + categoryName);
		Log.i("Game Over", "AllPackagesComplete " + isAllPackagesCompleted);
		Log.i("Game Over", "AllPackagesComplete " + isAllPackagesCompleted);

		
		// Without a bonus category only completion matters: text 1 when all categories are done,
		// text 2 otherwise.
		if(categoryName == null){
			if(isAllPackagesCompleted){
				gameOverText.setText(getText(R.string.game_over_text_1));
			}else{
				gameOverText.setText(getText(R.string.game_over_text_2));
			}
		}else{
			// With a bonus category the saved level also counts. For example, with all categories
			// completed, level 781 against 780 gives text 1 and level 500 gives text 3. With some
			// category unfinished, those same levels give text 4 and text 5.
			int levelNumber = settings.getInt("com.dralavia.picturetiles.level_number", 1);
			if(isAllPackagesCompleted){
				if(levelNumber > this.levelCount){
					gameOverText.setText(getText(R.string.game_over_text_1));
				}else{
					gameOverText.setText(getText(R.string.game_over_text_3));
				}
			}else{
				if(levelNumber > this.levelCount){
					gameOverText.setText(getText(R.string.game_over_text_4));
				}else{
					gameOverText.setText(getText(R.string.game_over_text_5));
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_over_activity_layout);
		Intent intent = getIntent();
		this.locale = intent.getStringExtra("com.dralavia.picturetiles.APP_LOCALE").toLowerCase();
		// levels available for each language
		if(this.locale.startsWith("es") || this.locale.startsWith("sp")){
			this.levelCount = 710;
		}
		if(this.locale.startsWith("en")){
			this.levelCount = 780;
		}
		if(this.locale.startsWith("fr")){
			this.levelCount = 680;
		}
		if(this.locale.startsWith("it")){
			this.levelCount = 700;
		}
		if(this.locale.startsWith("de") || this.locale.startsWith("ge")){
			this.levelCount = 660;
		}
		if(this.locale.startsWith("ru")){
			this.levelCount = 740;
		}
		if(this.locale.startsWith("pt") || this.locale.startsWith("po")){
			this.levelCount = 516;
		}
		findViewById(R.id.rateButton).setOnClickListener(new GameOverRateListener(this));
		this.gameOverText = findViewById(R.id.gameOverText);
		this.showResultText();
		this.adjustLayout();
	}
}
