/*
 * Click handler that shows a confirmation dialog. Its positive button resets through
 * ResetConfirmListener and its negative button closes it through DismissListener.
 */
package com.dralavia.guessthepicture;

import android.app.AlertDialog;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {

	final MainMenuActivity activity;

    SettingsClickListener(final MainMenuActivity activity) {
		this.activity = activity;
    }

	@Override
	public void onClick(final View view) {

		// The dialog's context is MainMenuActivity's own activity field, not the MainMenuActivity
		// object itself.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
		builder.setMessage(R.string.dialog_message)
		        .setTitle(R.string.dialog_title);
		builder.setPositiveButton(R.string.reset, new ResetConfirmListener(this));
		builder.setNegativeButton(R.string.cancel, new DismissListener(this));

		AlertDialog d = builder.create();
		d.show();

	}

}
