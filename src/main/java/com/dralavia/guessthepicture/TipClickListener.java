/*
 * Opens the coins dialog on every click, with no coin check.
 */
package com.dralavia.guessthepicture;

import android.view.View;

class TipClickListener implements View.OnClickListener {
    final GamePlayActivity activity;

    TipClickListener(GamePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showCoinsDialog();

    }
}
