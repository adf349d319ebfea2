/*
 * Reacts to a dialog being cancelled by first dismissing that dialog and then calling finish() on
 * the MoreGames instance passed to the constructor, so both close together.
 */
package com.dralavia.guessthepicture.housing_ad;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener{
    final MoreGames.GameListLoader parent;
    final MoreGames moreGames;

    DialogCancelListener(MoreGames.GameListLoader parent, MoreGames moreGames) {
        this.parent = parent;
        this.moreGames = moreGames;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        moreGames.finish();
    }
}
