/*
 * Opens the language choice dialog over the main menu when clicked, shown through the activity's
 * fragment manager under the tag "languages".
 */
package com.dralavia.guessthepicture;

import android.view.View;

import com.dralavia.guessthepicture.dialogs.LanguageChoiceDialog;

class LanguagesClickListener implements View.OnClickListener {
    final MainMenuActivity activity;

    LanguagesClickListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LanguageChoiceDialog dialog = new LanguageChoiceDialog();
        dialog.show(activity.getFragmentManager(), "languages");
    }
}
