/*
 * Asks friends for help by sharing a screenshot of the current puzzle through Facebook's native
 * share dialog. Offline it only shows a toast. Online it captures the topLayout view as a bitmap
 * and wraps it as photo content with a hashtag. If a photo share can be shown, it logs the hint
 * use and shows the dialog. The hint dialog is dismissed in both online cases.
 */
package com.dralavia.guessthepicture;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

class FacebookShareListener implements View.OnClickListener {
    final GamePlayActivity activity;

    FacebookShareListener(GamePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (ConnectionUtil.isConnected(activity.getApplicationContext())) {
            // The capture happens before the hint dialog is dismissed further down.
            Bitmap image = activity.takeScreenshot(activity.findViewById(R.id.topLayout));
            SharePhoto.Builder photoBuilder = new SharePhoto.Builder();
            photoBuilder.setBitmap(image);
            SharePhoto sharePhoto = photoBuilder.build();

            SharePhotoContent.Builder contentBuilder = new SharePhotoContent.Builder();
            contentBuilder.addPhoto(sharePhoto);
            ShareHashtag.Builder hashtagBuilder = new ShareHashtag.Builder();
            hashtagBuilder.setHashtag("#GuessThePicture");
            contentBuilder.setShareHashtag(hashtagBuilder.build());
            SharePhotoContent content = contentBuilder.build();

            ShareDialog shareHelper = new ShareDialog(activity);
            // Logging and showing happen only when a photo share can be shown; otherwise nothing
            // is posted, but the hint dialog still closes.
            if (ShareDialog.canShow(SharePhotoContent.class)) {
                // log the facebook button click
                activity.logEvent("Hints", "askFb button", activity.gameManager.getPackId() + "." +
                        activity.gameManager.getCurrentLevel().getAnswer(), 1);
                // Logged twice like the other hints: under Hints with the level key as label, and
                // under Level with it as action.
                activity.logEvent("Level", activity.gameManager.getPackId() + "." + activity.gameManager.getCurrentLevel().getAnswer(),
                        "askFb button", 1);

                shareHelper.show(content, ShareDialog.Mode.NATIVE);
                // The activity's callbackManager is cleared because no share callback is
                // registered for this dialog.
                activity.callbackManager = null;
            }

            if (activity.hintDialog != null && activity.hintDialog.isAdded()) {
                activity.hintDialog.dismiss();
            }
        } else {
            Toast.makeText(activity.getApplicationContext(),
                    activity.getString(R.string.no_internet_connection),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
