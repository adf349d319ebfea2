/*
 * Holds one advertised game as parsed from the server and saved to preferences with Gson; its
 * natural order is descending probability.
 */
package com.dralavia.guessthepicture.housing_ad;

import android.graphics.Bitmap;

public class GameEntry implements Comparable<GameEntry> {
	public String gameName;
	public String webUrl;
	String imageUrl;
	Bitmap image;
	String locale;
	public int probability;
	public int coins;
	public boolean installed = false;
	
	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(GameEntry entry) {
		// With other 8 and this 5 the result is 3, so the entry with the higher probability sorts
		// first.
		return entry.probability - this.probability;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return gameName + ", prob = " + probability + ", wasInstalled = " + installed;
	}
}
