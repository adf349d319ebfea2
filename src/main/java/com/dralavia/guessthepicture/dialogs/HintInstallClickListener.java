/*
 * Handles the hint dialog's install button. It closes the hint dialog, then opens a
 * HousingAdDialog tagged "install_list" when ConnectionUtil reports a connection, or shows a short
 * no internet toast otherwise.
 */
package com.dralavia.guessthepicture.dialogs;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.dralavia.guessthepicture.ConnectionUtil;
import com.dralavia.guessthepicture.R;
import com.dralavia.guessthepicture.housing_ad.HousingAdDialog;

class HintInstallClickListener implements OnClickListener {

	final HintDialog hintDialog;

	HintInstallClickListener(HintDialog hintDialog) {
		this.hintDialog = hintDialog;
	}

	@Override
	public void onClick(View view) {
		hintDialog.dismiss();
		Log.d("dialog_dialog", "show_dialog");
		if (ConnectionUtil.isConnected(hintDialog.getActivity())) {
			// Shown through the activity's fragment manager, so the new dialog does not belong to
			// the hint dialog being dismissed.
			new HousingAdDialog().show(hintDialog.getActivity().getFragmentManager(),
					"install_list");
		} else {
			Toast.makeText(hintDialog.getActivity(),
					hintDialog.getString(R.string.no_internet_connection),
					Toast.LENGTH_SHORT).show();
		}

	}
}
