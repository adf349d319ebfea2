/*
 * Click handler that dismisses the package-selection dialog it was built with, wired to its close
 * button.
 */
package com.dralavia.guessthepicture.dialogs;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final PackageDialog dialog;



    CloseClickListener(PackageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
