/*
 * Click handler that dismisses a plain Dialog, but only while it is showing, so a tap on an
 * already hidden dialog does nothing.
 */
package com.dralavia.guessthepicture.dialogs;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

final class DismissDialogClickListener implements OnClickListener {

	final Dialog dialog;
	
	DismissDialogClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if(dialog.isShowing()){
			dialog.dismiss();
		}

	}

}
