/*
 * Receives the outcome of a Facebook game request dialog, reports each outcome through
 * FacebookInviteDialog.sendEvent, and logs it under the "Invite" tag. Only a success also calls
 * FacebookInviteDialog.markInvited with the application context, and only a success fills in an
 * event label.
 */
package com.dralavia.guessthepicture.dialogs;

import android.app.Activity;
import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.widget.GameRequestDialog;

final class FacebookInviteCallback implements FacebookCallback<GameRequestDialog.Result> {

	final Activity activity;

	FacebookInviteCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		FacebookInviteDialog.sendEvent("Facebook",
				"invite canceled from game", null, 1);
		Log.i("Invite", "cancel");
	}

	@Override
	public void onSuccess(GameRequestDialog.Result result) {
		String requestId = result.getRequestId();
		// The label is the recipient count as text, so a request sent to three friends reports
		// "3".
		FacebookInviteDialog.sendEvent("Facebook",
				"invite succeed from game",
				"" + result.getRequestRecipients().size(), 1);
		FacebookInviteDialog.markInvited(activity.getApplicationContext());
		Log.i("Invite", "success " + requestId);

	}

	@Override
	public void onError(FacebookException error) {
		FacebookInviteDialog.sendEvent("Facebook",
				"invite error from game", null, 1);
		Log.i("Invite", "error " + error.toString());

	}

}
