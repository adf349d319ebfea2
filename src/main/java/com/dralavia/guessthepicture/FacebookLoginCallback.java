package com.dralavia.guessthepicture;

/**
 * Runs the feed share after a successful login, using the helper and the content built by
 * FacebookLoginClickListener.
 */
class FacebookLoginCallback implements com.facebook.r<com.facebook.login.L> {
    final FacebookLoginClickListener clickListener;
    final com.facebook.share.widget.h shareHelper;
    final com.facebook.share.b.m shareContent;

    FacebookLoginCallback(FacebookLoginClickListener clickListener,
                          com.facebook.share.widget.h shareHelper,
                          com.facebook.share.b.m shareContent) {
        this.clickListener = clickListener;
        this.shareHelper = shareHelper;
        this.shareContent = shareContent;
    }

    @Override
    public void a(com.facebook.login.L result) {
        // Here the share callback is registered before sharing, and the feed share runs even when
        // this check fails.
        if (com.facebook.share.widget.h.c(com.facebook.share.b.m.class)) {
            clickListener.activity.callbackManager = com.facebook.l.a_2.a();
            shareHelper.a(clickListener.activity.callbackManager, clickListener.activity.new ShareCallback());
        }
        shareHelper.a(shareContent, com.facebook.share.widget.h.c_2.FEED);

        if (clickListener.activity.hintDialog != null && clickListener.activity.hintDialog.isAdded()) {
            clickListener.activity.hintDialog.dismiss();
        }
    }

    @Override
    public void onCancel() {
        // nothing
    }

    @Override
    public void a(com.facebook.u error) {
        // nothing
    }
}
