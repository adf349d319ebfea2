/*
 * Orders entries by ascending probability, the reverse of GameEntry's natural order; compare reads
 * only its two arguments.
 */
package com.dralavia.guessthepicture.housing_ad;

import java.util.Comparator;

class ProbabilityComparator implements Comparator<GameEntry> {
	final HousingDialogFragment owner;
	
	ProbabilityComparator(HousingDialogFragment owner){
		this.owner = owner;
	}
	
	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public int compare(GameEntry entry1, GameEntry entry2) {
		// Probabilities 3 and 8 give -5, so the entry with 3 sorts first.
		return entry1.probability - entry2.probability;
	}
	
}
