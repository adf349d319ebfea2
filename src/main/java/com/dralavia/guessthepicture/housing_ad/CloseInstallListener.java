package com.dralavia.guessthepicture.housing_ad;

import android.view.View;

class CloseInstallListener implements View.OnClickListener {
    final HousingAdDialog dialog;

    CloseInstallListener(HousingAdDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // The event is logged before dismissing, while the dialog is still active.
        dialog.trackEvent("Install for coins", "Closed", null, 1);
        dialog.dismiss();
    }
}
