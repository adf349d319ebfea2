/*
 * Click handler for the share dialog's invite button. It records an analytics event, then opens
 * the Facebook game-request dialog with a fixed message. It also registers an
 * InviteDialogCallback, which reports the request's outcome through the same dialog's trackEvent.
 */
package com.dralavia.guessthepicture.dialogs;

import android.view.View;

import com.facebook.share.model.GameRequestContent;

class InviteClickListener implements View.OnClickListener {

    final FacebookShareDialog dialog;

    InviteClickListener(FacebookShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.trackEvent("Facebook", "invite", "from dialog", 1);

        GameRequestContent.Builder builder = new GameRequestContent.Builder();
        builder.setMessage("Play this great game");
        GameRequestContent content = builder.build();
        dialog.inviteDialog.show(content);
        dialog.inviteDialog.registerCallback(dialog.callbackManager, new InviteDialogCallback(this));
    }
}
