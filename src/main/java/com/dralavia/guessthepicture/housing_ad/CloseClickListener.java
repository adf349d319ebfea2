/*
 * Handles the close tap on the owner dialog: when a game is selected, it reports a "close" event
 * named after that game through both of the owner's logging calls, then dismisses in either case.
 */
package com.dralavia.guessthepicture.housing_ad;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final HousingDialogFragment owner;
	
	CloseClickListener(HousingDialogFragment owner){
		this.owner = owner;
	}
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if(owner.selectedCandidate != null){
			owner.sendTrackerEvent("Housing ad", "close " +
					owner.selectedCandidate.gameName, null, 1);
			owner.logFirebaseEvent("Housing ad", "close " +
					owner.selectedCandidate.gameName, null, 1);
		}
		owner.dismissSafely();
	}

}
