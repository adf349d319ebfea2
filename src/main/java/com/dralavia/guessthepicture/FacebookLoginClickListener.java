/*
 * Posts a link to the game on Facebook from the hint dialog. Offline it only shows a toast. Online
 * it builds a link share with a hashtag. With no current access token it logs in with
 * public_profile read permission and leaves the share to FacebookLoginCallback. With a token it
 * shows the feed dialog at once and closes the hint dialog. Both online paths replace the
 * activity's callbackManager before anything else is registered on it.
 */
package com.dralavia.guessthepicture;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;

class FacebookLoginClickListener implements View.OnClickListener {
    final GamePlayActivity activity;

    FacebookLoginClickListener(GamePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (ConnectionUtil.isConnected(activity.getApplicationContext())) {
            ShareLinkContent.Builder linkBuilder = new ShareLinkContent.Builder();
            linkBuilder.setContentUrl(Uri.parse("https://www.facebook.com/games/?fbs=-1&app_id=YOUR_FACEBOOK_APP_ID"));
            ShareHashtag.Builder hashtagBuilder = new ShareHashtag.Builder();
            hashtagBuilder.setHashtag("#GuessThePictureApp");
            linkBuilder.setShareHashtag(hashtagBuilder.build());
            ShareLinkContent inviteInfo = linkBuilder.build();

            // This single dialog instance is either shown directly or handed to the login callback
            // to show after login.
            final ShareDialog shareHelper = new ShareDialog(activity);
            Log.i("Login", "Entering");
            // A null current token means no Facebook login yet, so the share waits for the login
            // result.
            if (AccessToken.getCurrentAccessToken() == null) {
                Log.i("Login", "Not logged in yet");
                // The manager is created and registered before logInWithReadPermissions, so the
                // login result has a callback to reach.
                activity.callbackManager = CallbackManager.Factory.create();
                LoginManager.getInstance().registerCallback(activity.callbackManager,
                        new FacebookLoginCallback(this, shareHelper, inviteInfo));

                LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
            } else {
                Log.i("Login", "Already logged in");
                // A new manager is created even when the share dialog cannot show; the
                // ShareCallback is registered only after show().
                activity.callbackManager = CallbackManager.Factory.create();
                if (ShareDialog.canShow(ShareLinkContent.class)) {

                    shareHelper.show(inviteInfo, ShareDialog.Mode.FEED);
                    shareHelper.registerCallback(activity.callbackManager, activity.new ShareCallback());
                }
                // The hint dialog closes in this path even when canShow returned false.
                if (activity.hintDialog != null && activity.hintDialog.isAdded()) {
                    activity.hintDialog.dismiss();
                }
            }
        } else {
            // Offline, nothing is built or shown beyond this toast.
            Toast.makeText(activity.getApplicationContext(),
                    activity.getString(R.string.no_internet_connection),
                    Toast.LENGTH_SHORT).show();
        }
    }


}
