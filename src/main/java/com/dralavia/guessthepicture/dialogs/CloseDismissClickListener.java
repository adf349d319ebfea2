/*
 * Click handler that dismisses the RewardDialog passed in its constructor, attached to that
 * dialog's close button.
 */
package com.dralavia.guessthepicture.dialogs;

import android.view.View;
import android.view.View.OnClickListener;

class CloseDismissClickListener implements OnClickListener {

	final RewardDialog dialog;

	CloseDismissClickListener(RewardDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();

	}

}
