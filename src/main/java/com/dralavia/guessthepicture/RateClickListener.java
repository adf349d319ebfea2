/*
 * Handles the main menu's rate button. It logs a "rate" button event through both of the
 * activity's analytics methods, shows the rate dialog, then marks the app as rated in the same
 * click.
 */
package com.dralavia.guessthepicture;

import android.view.View;

class RateClickListener implements View.OnClickListener {
    final MainMenuActivity activity;

    RateClickListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.sendAnalyticsEvent("Button", "rate", null, 1);
        activity.logFirebaseEvent("Button", "rate", null, 1);
        RateDialogFragment.showRateDialog(activity, false);
        RateDialogFragment.markAppRated(activity.getApplicationContext());
    }
}
