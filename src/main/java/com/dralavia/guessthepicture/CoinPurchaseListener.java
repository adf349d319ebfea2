/*
 * Starts a rewarded video that pays out coins, but ignores the click while the game manager
 * reports it is busy.
 */
package com.dralavia.guessthepicture;

import android.view.View;

class CoinPurchaseListener implements View.OnClickListener {
    final GamePlayActivity activity;

    CoinPurchaseListener(GamePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.gameManager.isBusy()) {
            activity.showVideoForReward(CurrencyType.COINS);
        }
    }
}
