/*
 * Dismisses the held Dialog on click, only while it is still showing, so further clicks after it
 * closes do nothing.
 */
package com.dralavia.guessthepicture.dialogs;

import android.app.Dialog;
import android.view.View;

class PopupDismissListener implements View.OnClickListener
{
	final AreYouSureDialog parentDialog;
	final Dialog dialog;


	PopupDismissListener(AreYouSureDialog parentDialog, Dialog dialog)
	{
		this.parentDialog = parentDialog;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		if (dialog.isShowing())
			dialog.dismiss();
	}
}
