/*
 * Loads a level from an app asset and builds a Level from the first four lines of that file. The
 * asset path is built from a three-letter language code, an optional bonus category and the level
 * number. It returns null when the asset cannot be opened.
 */
package com.dralavia.guessthepicture;

import android.content.Context;
import android.util.Log;

import com.dralavia.guessthepicture.model.GameCategory;
import com.dralavia.guessthepicture.model.Language;
import com.dralavia.guessthepicture.model.Level;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class LevelLoader {
	public static Level loadLevel(Context context, int levelNumber,
			Language language, GameCategory gameCategory) {
		// Any language without a case below, including English, uses "eng".
		String lang = "eng";
		switch (language) {
		case FRENCH:
			lang = "fra";
			break;
		case GERMAN:
			lang = "ger";
			break;
		case PORTUGUESE:
			lang = "por";
			break;
		case SPANISH:
			lang = "spa";
			break;
		case ITALIAN:
			lang = "ita";
			break;
		case RUSSIAN:
			lang = "rus";
			break;
		default:
			break;
		}

		String path;

		// Example: level 3 in French gives levels/bonus/<category>/fra/3.txt with a category, or
		// levels/fra/3.txt without one.
		if (gameCategory != null) {
			path = "levels" + "/" + "bonus" + "/"
					+ gameCategory.toString() + "/" + lang + "/"
					+ levelNumber + ".txt";
		} else {
			path = "levels" + "/" + lang + "/" + levelNumber + ".txt";
		}

		Log.d("my_tag", "path = " + path);

		InputStreamReader isr = null;
		try {
			isr = new InputStreamReader(context.getAssets().open(path));
		} catch (IOException e) {
			Log.i("Path = ", path);
			e.printStackTrace();
			// A missing asset yields null, so callers must check the result.
			return null;
		}

		BufferedReader reader = new BufferedReader(isr);

		String img = null;
		String answer = null;
		String hint = null;
		int howMuchAlreadyOpenedFree = 0;
		int costOfHint = 0;
		// File layout: image, answer, howMuchAlreadyOpenedFree, costOfHint. A file with fewer
		// lines makes readLine return null and trim throw NullPointerException, and non-numeric
		// text throws NumberFormatException; neither is caught here.
		try {
			img = reader.readLine().trim();
			answer = reader.readLine().trim();
			// the level file has no hint line
			hint = "";
			howMuchAlreadyOpenedFree = Integer
					.parseInt(reader.readLine().trim());
			costOfHint = Integer.parseInt(reader.readLine().trim());
		} catch (IOException e) {

			e.printStackTrace();
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// After an IOException, the values not yet read keep their defaults (null or 0), and a
		// Level is still returned.
		return new Level(img, answer, hint, costOfHint,
				howMuchAlreadyOpenedFree);
	}
}
