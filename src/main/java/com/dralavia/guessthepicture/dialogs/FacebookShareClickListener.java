/*
 * Click handler that opens the Facebook game request dialog it was given, with a fresh request
 * carrying a fixed message on each click; the result goes to whatever callback is registered on
 * that dialog.
 */
package com.dralavia.guessthepicture.dialogs;

import android.view.View;
import android.view.View.OnClickListener;

import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;

final class FacebookShareClickListener implements OnClickListener {

	final GameRequestDialog requestDialog;

	FacebookShareClickListener(GameRequestDialog requestDialog) {
		this.requestDialog = requestDialog;
	}

	@Override
	public void onClick(View v) {
		GameRequestContent.Builder builder = new GameRequestContent.Builder();
		builder.setMessage("Play this great game");
		GameRequestContent content = builder.build();
		requestDialog.show(content);

	}

}
