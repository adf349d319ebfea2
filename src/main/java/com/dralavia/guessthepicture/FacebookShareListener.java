package com.dralavia.guessthepicture;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

class FacebookShareListener implements View.OnClickListener {
    final GamePlayActivity activity;

    FacebookShareListener(GamePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Without a connection, only a toast is shown and nothing is captured or logged.
        if (ConnectionUtil.isConnected(activity.getApplicationContext())) {
            // The screenshot of topLayout becomes the shared photo, tagged with the hashtag below.
            Bitmap image = activity.takeScreenshot(activity.findViewById(R.id.topLayout));
            com.facebook.share.b.L.a_2 photoBuilder = new com.facebook.share.b.L.a_2();
            photoBuilder.a(image);
            com.facebook.share.b.L sharePhoto = photoBuilder.a();

            com.facebook.share.b.N.a_2 contentBuilder = new com.facebook.share.b.N.a_2();
            contentBuilder.a(sharePhoto);
            com.facebook.share.b.k.a_2 hashtagBuilder = new com.facebook.share.b.k.a_2();
            hashtagBuilder.a("#GuessThePicture");
            contentBuilder.a(hashtagBuilder.a());
            com.facebook.share.b.N content = contentBuilder.a();

            com.facebook.share.widget.h shareHelper = new com.facebook.share.widget.h(activity);
            // Logging and sharing happen only when this check passes; the hint dialog below is
            // dismissed either way.
            if (com.facebook.share.widget.h.c(com.facebook.share.b.N.class)) {
                // log the facebook button click
                activity.logEvent("Hints", "askFb button", activity.gameManager.getPackId() + "." +
                        activity.gameManager.getCurrentLevel().getAnswer(), 1);
                activity.logEvent("Level", activity.gameManager.getPackId() + "." + activity.gameManager.getCurrentLevel().getAnswer(),
                        "askFb button", 1);

                shareHelper.a(content, com.facebook.share.widget.h.c_2.NATIVE);
                // Unlike the login flow, no callback manager is kept for this native share.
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
