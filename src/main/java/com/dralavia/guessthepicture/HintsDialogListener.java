/*
 * Opens the hints dialog. It logs the opening and starts loading a rewarded video if none is
 * ready. It then builds a new HintDialog wired to the activity's hint listeners and shows it.
 */
package com.dralavia.guessthepicture;

import android.util.Log;
import android.view.View;

import com.dralavia.guessthepicture.dialogs.HintDialog;

class HintsDialogListener implements View.OnClickListener {
    final GamePlayActivity activity;

    HintsDialogListener(GamePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // log the hints dialog opening
        activity.logEvent("Hints opened", "hints button", null, 1);
        // The load starts before the dialog is built, so it can finish while the dialog is open.
        if (!activity.rewardedVideoAd.isLoaded()) {
            Log.i("gtp_ads", "rewarded not loaded, trying to load");
            activity.loadRewardedVideoAd();
        }
        // hints prompt dialog fragment
        activity.hintDialog = new HintDialog();
        activity.hintDialog.setGetTileListener(activity.getTileListener);
        activity.hintDialog.setAskFriendsListener(activity.askFriendsListener);
        activity.hintDialog.setClearLettersListener(activity.clearLettersListener);
        activity.hintDialog.setFirstLetterListener(activity.firstLetterListener);
        activity.hintDialog.setWatchVideoListener(activity.watchVideoListener);
        activity.hintDialog.setSkipListener(activity.skipListener);
        activity.hintDialog.setFacebookShareListener(activity.facebookShareListener);
        // The mediation flag is read at this moment and passed in before show().
        activity.hintDialog.setMediationAdLoaded(activity.isMediationAdLoaded());
        activity.hintDialog.show(activity.getFragmentManager(), "hint_dialog");
    }
}
