package com.dralavia.guessthepicture;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.Arrays;

class FacebookLoginClickListener implements View.OnClickListener {
    final GamePlayActivity activity;

    FacebookLoginClickListener(GamePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (ConnectionUtil.isConnected(activity.getApplicationContext())) {
            // Declared as the generic base builder, hence the cast back to m.a_2 when building.
            com.facebook.share.b.i.a_2<com.facebook.share.b.m, com.facebook.share.b.m.a_2> linkBuilder =
                    new com.facebook.share.b.m.a_2();
            linkBuilder.a(Uri.parse("https://www.facebook.com/games/?fbs=-1&app_id=YOUR_FACEBOOK_APP_ID"));
            com.facebook.share.b.k.a_2 hashtagBuilder = new com.facebook.share.b.k.a_2();
            hashtagBuilder.a("#GuessThePictureApp");
            linkBuilder.a(hashtagBuilder.a());
            com.facebook.share.b.m inviteInfo = ((com.facebook.share.b.m.a_2) linkBuilder).a();

            final com.facebook.share.widget.h shareHelper = new com.facebook.share.widget.h(activity);
            Log.i("Login", "Entering");
            // The null branch is the not-logged-in path, as the log lines mark.
            if (com.facebook.b_2.c() == null) {
                Log.i("Login", "Not logged in yet");
                // A fresh callbackManager replaces any earlier one on every click and is
                // registered before the login flow starts.
                activity.callbackManager = com.facebook.l.a_2.a();
                com.facebook.login.J.a().a(activity.callbackManager,
                        new FacebookLoginCallback(this, shareHelper, inviteInfo));

                // Only public_profile is requested; on success, the share and the dialog dismissal
                // happen in FacebookLoginCallback.
                com.facebook.login.J.a().b(activity, Arrays.asList("public_profile"));
            } else {
                Log.i("Login", "Already logged in");
                activity.callbackManager = com.facebook.l.a_2.a();
                // In this path the share starts before the callback is registered, and the hint
                // dialog is dismissed even if the check fails.
                if (com.facebook.share.widget.h.c(com.facebook.share.b.m.class)) {

                    shareHelper.a(inviteInfo, com.facebook.share.widget.h.c_2.FEED);
                    shareHelper.a(activity.callbackManager, activity.new ShareCallback());
                }
                if (activity.hintDialog != null && activity.hintDialog.isAdded()) {
                    activity.hintDialog.dismiss();
                }
            }
        } else {
            Toast.makeText(activity.getApplicationContext(),
                    activity.getString(R.string.no_internet_connection),
                    Toast.LENGTH_SHORT).show();
        }
    }


}
