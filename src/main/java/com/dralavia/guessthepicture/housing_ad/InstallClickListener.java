package com.dralavia.guessthepicture.housing_ad;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class InstallClickListener implements View.OnClickListener {
    final HousingAdDialog dialog;
    final GameEntry entry;

    InstallClickListener(HousingAdDialog dialog, GameEntry entry) {
        this.dialog = dialog;
        this.entry = entry;
    }

    public void onClick(View v) {
        dialog.trackEvent("Install for coins", "Clicked", entry.gameName, 1);
        Intent openBrowser = new Intent(Intent.ACTION_VIEW);
        // The store link is opened with ACTION_VIEW, so whatever app handles the link is used to
        // show it.
        openBrowser.setData(Uri.parse(entry.webUrl));
        dialog.startActivity(openBrowser);
        dialog.dismiss();
    }
}
