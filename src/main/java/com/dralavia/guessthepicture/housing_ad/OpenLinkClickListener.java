/*
 * Handles the tap that opens the selected game's link. With a game selected, it logs a "clicked"
 * event through both of the owner's logging calls and starts an ACTION_VIEW intent for its webUrl;
 * with none, it only dismisses.
 */
package com.dralavia.guessthepicture.housing_ad;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenLinkClickListener implements View.OnClickListener {
	final HousingDialogFragment owner;
	
	OpenLinkClickListener(HousingDialogFragment owner){
		this.owner = owner;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if(owner.selectedCandidate != null){
			owner.sendTrackerEvent("Housing ad", "clicked " +
					owner.selectedCandidate.gameName, null, 1);
			owner.logFirebaseEvent("Housing ad", "clicked " +
					owner.selectedCandidate.gameName, null, 1);
			try{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(owner.selectedCandidate.webUrl));
				owner.startActivity(intent);
			}catch(ActivityNotFoundException ex){}

            owner.dismissSafely();
		}else
            owner.dismissSafely();
	}

}
