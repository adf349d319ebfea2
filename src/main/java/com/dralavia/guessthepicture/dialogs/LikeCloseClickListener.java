package com.dralavia.guessthepicture.dialogs;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the one dialog it was built with.
 */
final class LikeCloseClickListener implements View.OnClickListener {
    final Dialog dialog;

    LikeCloseClickListener(Dialog dialog) {
        this.dialog = dialog;
    }
    public void onClick(View v) {
        // The isShowing check means a second click on an already dismissed dialog does nothing.
        if (dialog.isShowing())
            dialog.dismiss();
    }
}
