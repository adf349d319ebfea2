/*
 * Click handler that dismisses the Facebook share dialog passed to its constructor when its view
 * is tapped.
 */
package com.dralavia.guessthepicture.dialogs;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final FacebookShareDialog dialog;

    DismissClickListener(FacebookShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
