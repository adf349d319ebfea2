/*
 * Negative-button listener for the reset dialog; it only closes the dialog.
 */
package com.dralavia.guessthepicture;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final SettingsClickListener outer;

    DismissListener(final SettingsClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }

}
