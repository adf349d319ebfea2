/*
 * Click handler that dismisses its dialog if it is showing; a click while the dialog is hidden
 * does nothing.
 */
package com.dralavia.guessthepicture;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
    final Dialog dialog;

    DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
