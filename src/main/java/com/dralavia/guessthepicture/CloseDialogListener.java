/*
 * Click handler that dismisses its dialog when clicked; if the dialog is no longer showing, the
 * click does nothing.
 */
package com.dralavia.guessthepicture;

import android.app.Dialog;
import android.view.View;

final class CloseDialogListener implements View.OnClickListener {
    final Dialog dialog;

    CloseDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        if(dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
