/*
 * Opens the package dialog over the main menu when its view is clicked, using the activity's
 * fragment manager and the tag "dialog".
 */
package com.dralavia.guessthepicture;

import android.view.View;

import com.dralavia.guessthepicture.dialogs.PackageDialog;

class HelpClickListener implements View.OnClickListener {
    final MainMenuActivity activity;

    HelpClickListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PackageDialog dialog = new PackageDialog();
        dialog.show(activity.getFragmentManager(), "dialog");
    }
}
