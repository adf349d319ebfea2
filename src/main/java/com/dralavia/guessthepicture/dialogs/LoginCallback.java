/*
 * Facebook login callback that reports each outcome as one trackEvent on the share dialog, with
 * category "Facebook", action "login", label "cancel", "success" or "error", and value 1. The
 * login result and error objects themselves are not read.
 */
package com.dralavia.guessthepicture.dialogs;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class LoginCallback implements FacebookCallback<LoginResult> {

    final FacebookShareDialog dialog;

    LoginCallback(FacebookShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        dialog.trackEvent("Facebook", "login", "cancel", 1);
    }

    @Override
    public void onSuccess(LoginResult result) {
        dialog.trackEvent("Facebook", "login", "success", 1);
    }

    @Override
    public void onError(FacebookException error) {
        dialog.trackEvent("Facebook", "login", "error", 1);
    }
}
