/*
 * Click handler that closes the Dialog it was given, checking isShowing first so a click after the
 * dialog has closed does nothing.
 */
package com.dralavia.guessthepicture.dialogs;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener
{
	final AreYouSureDialog parentDialog;
	final Dialog dialog;


	DialogDismissListener(AreYouSureDialog parentDialog, Dialog dialog)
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
