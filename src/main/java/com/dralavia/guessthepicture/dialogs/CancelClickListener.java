/*
 * Click handler that dismisses the package-selection dialog it was built with, for its cancel
 * button.
 */
package com.dralavia.guessthepicture.dialogs;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final PackageDialog dialog;

    CancelClickListener(PackageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
