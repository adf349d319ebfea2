/*
 * Decides where the main menu's continue button leads. On click it reads the saved level number (1
 * when unset) and the language tag ("en" when unset) from private preferences. It then maps the
 * tag to that language's level count. If every level is used up, it starts the game-over screen
 * and passes the tag along; otherwise it starts the gameplay screen.
 */
package com.dralavia.guessthepicture;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

class ContinueClickListener implements View.OnClickListener{

		final MainMenuActivity activity;

		ContinueClickListener(MainMenuActivity activity){
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			SharedPreferences settings = activity.getSharedPreferences("com.dralavia.picturetiles.pref_name", Context.MODE_PRIVATE);
			int currentQuestionIndex = settings.getInt("com.dralavia.picturetiles.level_number", 1);
			String locale = settings.getString("changed_language_tag", "en");
			// levels available for each language
			int levelsCount = 780;
			// The switch matches the whole tag, so a tag such as "pt-br" falls to the default and
			// gets 780.
			switch(locale){
			case "es" :
				levelsCount = 710;
                break;
			case "en":
				levelsCount = 780;
                break;
			case "fr":
				levelsCount = 680;
				break;
			case "it":
				levelsCount = 700;
                break;
			case "de":
				levelsCount = 660;
                break;
			case "ru":
				levelsCount = 740;
                break;
			case "pt":
				levelsCount = 516;
                break;
			default:
				levelsCount = 780;
                break;
			}
			Log.d("my_tag", "currentQuestionIndex = " + currentQuestionIndex);
			Log.d("my_tag", "Question.LEVELS_COUNT = " + levelsCount);

			// Levels count from 1, so with "en" a saved level of 780 still plays and 781 ends the
			// game.
			if (currentQuestionIndex > levelsCount)
			{
				Intent finishIntent = new Intent(activity.getApplicationContext(), GameOverActivity.class);
				finishIntent.putExtra("com.dralavia.picturetiles.APP_LOCALE", locale);
				activity.startActivity(finishIntent);
			} else
			{
				Intent intent = new Intent(activity.getApplicationContext(), GamePlayActivity.class);
				activity.startActivity(intent);
			}
		}
}
