package com.dralavia.guessthepicture;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final GamePlayActivity activity;

    DialogDismissListener(GamePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The video plays only when a mediation ad is loaded; both dialogs close either way, each
        // only if attached.
        if (activity.isMediationAdLoaded()) {
            activity.showVideoForReward(CurrencyType.COINS);
        }
        if (activity.coinsDialog != null && activity.coinsDialog.isAdded()) {
            activity.coinsDialog.dismiss();
        }
        if (activity.hintDialog != null && activity.hintDialog.isAdded()) {
            activity.hintDialog.dismiss();
        }
    }
}
