package com.dralavia.guessthepicture.dialogs;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.widget.GameRequestDialog;

/**
 * Reports outcomes of invites started by InviteClickListener; success records the number of
 * recipients as the label.
 */
class InviteDialogCallback implements FacebookCallback<GameRequestDialog.Result> {

    final InviteClickListener dialog;

    InviteDialogCallback(InviteClickListener dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        dialog.dialog.trackEvent("Facebook", "invite cancel from dialog", null, 1);
    }

    @Override
    public void onSuccess(GameRequestDialog.Result result) {
        // getRequestRecipients() is assumed non-null here; a null list would throw.
        dialog.dialog.trackEvent("Facebook", "invite succeed from dialog", "" + result.getRequestRecipients().size(), 1);
    }

    @Override
    public void onError(FacebookException error) {
        dialog.dialog.trackEvent("Facebook", "invite error from dialog", null, 1);
    }
}
