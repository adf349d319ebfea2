/*
 * Handles the rate button. It marks the app as rated first, even when offline, so the repeating
 * prompt stops from then on. When a connection is reported, it opens this app's store page and
 * closes the dialog. Offline, the dialog stays open and a long toast shows the no-connection
 * message.
 */
package com.dralavia.guessthepicture;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

final class RateAppClickListener implements View.OnClickListener{
    final Activity activity;
    final Dialog dialog;

    RateAppClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        RateDialogFragment.markAppRated(activity.getApplicationContext());
        if (ConnectionUtil.isConnected(activity.getApplicationContext())) {
            String appPackageName = activity.getApplicationContext().getPackageName();
            try {
                // The market scheme is handled by an installed store app, and the page is chosen
                // by this app's package name.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+appPackageName)));
            } catch (ActivityNotFoundException e) {
                // No store app handles the link: the store's page opens in a browser instead.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+appPackageName)));
            }
            if(dialog.isShowing()){
                dialog.dismiss();
            }
        }
        else{
            String errorMessage = activity.getApplicationContext().getString(R.string.no_internet_connection);
            Toast.makeText(activity.getApplicationContext(),errorMessage,Toast.LENGTH_LONG).show();
        }
    }
}
