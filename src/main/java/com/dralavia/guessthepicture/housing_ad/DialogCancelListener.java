package com.dralavia.guessthepicture.housing_ad;

import android.content.DialogInterface;

/**
 * On cancel, closes the dialog and finishes the MoreGames activity too.
 */
class DialogCancelListener implements DialogInterface.OnCancelListener{
    final MoreGames.GameListLoader parent;
    final MoreGames gge;

    DialogCancelListener(MoreGames.GameListLoader parent, MoreGames gge) {
        this.parent = parent;
        this.gge = gge;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        gge.finish();
    }
}
