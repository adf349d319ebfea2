/*
 * Click handler for one cell of the MoreGames grid: opens the webUrl of the game at its position,
 * read from the adapter at click time, with an ACTION_VIEW intent from the clicked view's context.
 */
package com.dralavia.guessthepicture.housing_ad;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the link of the game at a grid position.
 */
class GameClickListener implements View.OnClickListener {
    final MoreGames.GameGridAdapter adapter;
    final int position;

    GameClickListener(MoreGames.GameGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(adapter.games.get(position).webUrl));
        // When no app can open the link, ActivityNotFoundException is caught and the click does
        // nothing.
        try {
            v.getContext().startActivity(intent);
        } catch (ActivityNotFoundException ex) {
        }
    }
}
