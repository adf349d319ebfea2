/*
 * One-shot global-layout listener. On the first layout pass it calls the share dialog's
 * adjustLayout, then removes itself from the invite button's view tree observer. Devices below API
 * 16 use the older removal method.
 */
package com.dralavia.guessthepicture.dialogs;

import android.os.Build;
import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final FacebookShareDialog dialog;

    LayoutListener(FacebookShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGlobalLayout() {
        dialog.adjustLayout();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            dialog.inviteButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        else
            dialog.inviteButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

}
