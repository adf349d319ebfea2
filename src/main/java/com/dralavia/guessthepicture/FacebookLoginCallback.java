/*
 * Completes a share after a Facebook login started by FacebookLoginClickListener. On success it
 * opens the feed share dialog for the prepared link and closes the hint dialog. Cancel and error
 * do nothing.
 */
package com.dralavia.guessthepicture;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    /**
     * Gives access to the activity through the click listener's activity field.
     */
    final FacebookLoginClickListener clickListener;
    final ShareDialog shareHelper;
    final ShareLinkContent shareContent;

    FacebookLoginCallback(FacebookLoginClickListener clickListener,
                          ShareDialog shareHelper,
                          ShareLinkContent shareContent) {
        this.clickListener = clickListener;
        this.shareHelper = shareHelper;
        this.shareContent = shareContent;
    }

    @Override
    public void onSuccess(LoginResult result) {
        // The activity's callbackManager is replaced by a fresh one and tied to the share dialog
        // only when a link share can be shown.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            clickListener.activity.callbackManager = CallbackManager.Factory.create();
            shareHelper.registerCallback(clickListener.activity.callbackManager, clickListener.activity.new ShareCallback());
        }
        // show() runs whatever canShow returned; only the callback registration above depends on
        // it.
        shareHelper.show(shareContent, ShareDialog.Mode.FEED);

        // The dismiss is skipped when the dialog is null or not attached.
        if (clickListener.activity.hintDialog != null && clickListener.activity.hintDialog.isAdded()) {
            clickListener.activity.hintDialog.dismiss();
        }
    }

    @Override
    public void onCancel() {
        // nothing
    }

    @Override
    public void onError(FacebookException error) {
        // nothing
    }
}
