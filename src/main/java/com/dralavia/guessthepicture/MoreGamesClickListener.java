/*
 * Starts the MoreGames activity from the main menu when its view is clicked, with the menu
 * activity as the launching context.
 */
package com.dralavia.guessthepicture;

import android.content.Intent;
import android.view.View;

import com.dralavia.guessthepicture.housing_ad.MoreGames;

class MoreGamesClickListener implements View.OnClickListener {
    final MainMenuActivity activity;

    MoreGamesClickListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, MoreGames.class);
        activity.startActivity(intent);
    }
}
