/*
 * Receives the outcome of the game request opened by InviteClickListener and turns it into one
 * trackEvent call on the share dialog, which it reaches through that listener. Cancel and error
 * send a null label. Success sends the recipient count as text, so three chosen friends give the
 * label "3".
 */
package com.dralavia.guessthepicture.dialogs;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.widget.GameRequestDialog;

class InviteDialogCallback implements FacebookCallback<GameRequestDialog.Result> {

    final InviteClickListener clickListener;

    InviteDialogCallback(InviteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCancel() {
        clickListener.dialog.trackEvent("Facebook", "invite cancel from dialog", null, 1);
    }

    @Override
    public void onSuccess(GameRequestDialog.Result result) {
        clickListener.dialog.trackEvent("Facebook", "invite succeed from dialog", "" + result.getRequestRecipients().size(), 1);
    }

    @Override
    public void onError(FacebookException error) {
        clickListener.dialog.trackEvent("Facebook", "invite error from dialog", null, 1);
    }
}
