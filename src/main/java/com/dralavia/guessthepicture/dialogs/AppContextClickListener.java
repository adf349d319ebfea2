/*
 * Click handler that records the page as liked through LikeDialog, passing the application context
 * instead of the activity it holds.
 */
package com.dralavia.guessthepicture.dialogs;

import android.app.Activity;
import android.view.View;

final class AppContextClickListener implements View.OnClickListener {
    final Activity activity;

    AppContextClickListener(Activity activity) {
        this.activity = activity;
    }
    public void onClick(View v) {
        LikeDialog.markPageLiked(activity.getApplicationContext());

    }

}
