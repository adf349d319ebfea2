/*
 * Positive-button listener for the reset dialog; it calls AdLoader.resetConsent with the
 * MainMenuActivity held by the SettingsClickListener.
 */
package com.dralavia.guessthepicture;

import android.content.DialogInterface;

class ResetConfirmListener implements DialogInterface.OnClickListener {
    final SettingsClickListener outer;

    ResetConfirmListener(final SettingsClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        AdLoader.resetConsent(outer.activity);
    }
}
