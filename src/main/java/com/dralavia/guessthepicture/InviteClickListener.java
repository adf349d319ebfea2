/*
 * Opens the share dialog from the main menu on click, handing it the activity's callback manager
 * before showing it under the tag "invite".
 */
package com.dralavia.guessthepicture;

import android.view.View;

import com.dralavia.guessthepicture.dialogs.FacebookShareDialog;

class InviteClickListener implements View.OnClickListener {
    final MainMenuActivity activity;

    InviteClickListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FacebookShareDialog dialog = new FacebookShareDialog();
        dialog.setCallbackManager(activity.callbackManager);
        dialog.show(activity.getFragmentManager(), "invite");
    }
}
