package com.dralavia.guessthepicture.dialogs;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener2 implements View.OnClickListener {
    final Dialog dialog;

    DismissClickListener2(Dialog dialog) {
        this.dialog = dialog;
    }
    public void onClick(View v) {
        // The isShowing check means a second click on an already dismissed dialog does nothing.
        if (dialog.isShowing())
            dialog.dismiss();
    }
}
