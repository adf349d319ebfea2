/*
 * Facebook SDK callback for game-request results that only writes each outcome to the Android log
 * under the "Invite" tag. A cancel, a success with the request id, or the error's string form each
 * produce one info line, and no analytics event is sent.
 */
package com.dralavia.guessthepicture.dialogs;

import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.widget.GameRequestDialog;

class InviteCallback implements FacebookCallback<GameRequestDialog.Result> {

    final FacebookShareDialog dialog;

    InviteCallback(FacebookShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        Log.i("Invite", "cancel");
    }

    @Override
    public void onSuccess(GameRequestDialog.Result result) {
        Log.i("Invite", "success " + result.getRequestId());
    }

    @Override
    public void onError(FacebookException error) {
        Log.i("Invite", "error " + error.toString());
    }
}
