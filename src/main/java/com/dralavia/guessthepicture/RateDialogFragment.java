/*
 * Builds and shows the rate-the-app prompt. Two static methods share the RATE_NAME preference
 * file: markAppRated stores the APP_RATED flag, and showRateDialog reads it with the FREC_PREF
 * counter to throttle repeating prompts. showRateDialog then inflates the layout into a plain
 * Dialog, sizes each part with the Dimens helpers and wires its three buttons. Only the rate
 * button leads to markAppRated, through RateAppClickListener, so closing or postponing lets the
 * repeating prompt return.
 */
package com.dralavia.guessthepicture;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class RateDialogFragment extends DialogFragment  {



    /**
     * Stores the rated flag that stops every later repeating prompt; nothing shown here clears it.
     */
    public static void markAppRated(Context context){
        SharedPreferences prefs = context.getSharedPreferences("com.dralavia.picturetiles.RATE_NAME", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("com.dralavia.picturetiles.APP_RATED",true).apply();
    }

    /**
     * When isRepeating, shows at most once every sixth call and never after the app is rated; the
     * counter resets to 0 each time the dialog is shown. A non-repeating call always shows.
     */
    public static void showRateDialog(Activity activity, boolean isRepeating){
        // Repeating counter trace: five calls move it from 0 to 5 and return without showing; the
        // sixth reads 5, writes 0 and shows. A non-repeating call reads and writes nothing here.
        if(isRepeating) {
            SharedPreferences rateSettings = activity.getSharedPreferences("com.dralavia.picturetiles.RATE_NAME", Context.MODE_PRIVATE);
            boolean isAppRated = rateSettings.getBoolean("com.dralavia.picturetiles.APP_RATED",false);
            if (isAppRated) return;
            int launches = activity.getApplicationContext().getSharedPreferences("com.dralavia.picturetiles.RATE_NAME", Context.MODE_PRIVATE).getInt("com.dralavia.picturetiles.FREC_PREF",0);
            if (launches < 5) {
                activity.getApplicationContext().getSharedPreferences("com.dralavia.picturetiles.RATE_NAME", Context.MODE_PRIVATE).edit().putInt("com.dralavia.picturetiles.FREC_PREF", launches + 1).apply();
                return;
            }else {
                activity.getApplicationContext().getSharedPreferences("com.dralavia.picturetiles.RATE_NAME", Context.MODE_PRIVATE).edit().putInt("com.dralavia.picturetiles.FREC_PREF", 0).apply();
            }
        }
        final View dialogView = activity.getLayoutInflater().inflate(R.layout.rate_dialog_layout,null);
        // The inflated root's own background is made fully transparent, and the window background
        // is a transparent color, so only the inner views draw.
        dialogView.getBackground().setAlpha(0);

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        colorDrawable.setAlpha(255);
        dialog.getWindow().setBackgroundDrawable(colorDrawable);

        Rect dialogBounds = new Rect();
        Window activityWindow = activity.getWindow();

        activityWindow.getDecorView().getWindowVisibleDisplayFrame(dialogBounds);

        // Both sides scale by screen width, so the dialog keeps a 450:350 ratio on any screen;
        // setLayout comes after setContentView.
        int maxWidth =  Dimens.scaleByWidth(450f);
        int maxHeight = Dimens.scaleByWidth(350f);
        dialog.getWindow().setLayout(maxWidth, maxHeight);

        View rateLaterButton = dialogView.findViewById(R.id.rateLater);
        // Rate later and close only dismiss, so neither marks the app as rated.
        rateLaterButton.setOnClickListener(new DismissDialogListener(dialog));

        View rateAppButton = dialogView.findViewById(R.id.rateApp);
        rateAppButton.setOnClickListener(new RateAppClickListener(activity, dialog));


        // The rate image takes 40% of the dialog width and 1/8.5 of its height; a 450 x 350 px
        // dialog gives 180 x 41.
        int rateAppImageWidth = (int)(maxWidth * 0.4);
        int rateAppImageHeight = (int)(maxHeight / 8.5f);

        Button closeDialogButton = dialogView.findViewById(R.id.closeButton);
        closeDialogButton.setOnClickListener(new CloseDialogListener(dialog));


        // Button height and width both scale by screen height, and the margin scales by the
        // diagonal.
        int buttonHeight = Dimens.scaleByHeight(60f);
        int buttonWidth = Dimens.scaleByHeight(125f);
        int buttonMargin = Dimens.scaleByDiagonal(15f);


        View starsAndMessageLayout = dialogView.findViewById(R.id.starsAndMessageLayout);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)starsAndMessageLayout.getLayoutParams();
        // The three sections take half, a quarter and a quarter of the dialog height; 350 px
        // splits into 175, 87 and 87.
        layoutParams.height = maxHeight/2;
        layoutParams.setMargins(buttonMargin/3, 0,buttonMargin/3, 0);

        View buttonsLayout = dialogView.findViewById(R.id.buttonsLayout);
        layoutParams = (RelativeLayout.LayoutParams)buttonsLayout.getLayoutParams();
        layoutParams.height = maxHeight/4;
        layoutParams.setMargins(buttonMargin/3, 0,buttonMargin/3, 0);

        View rateAppLayout = dialogView.findViewById(R.id.rateAppLayout);
        layoutParams = (RelativeLayout.LayoutParams)rateAppLayout.getLayoutParams();
        layoutParams.height = maxHeight/4;
        layoutParams.setMargins(buttonMargin/3, 0,buttonMargin/3, 0);


        int closeSize = Dimens.scaleByDiagonal(50f);

        RelativeLayout.LayoutParams closeButtonParams = (RelativeLayout.LayoutParams)closeDialogButton.getLayoutParams();
        closeButtonParams.width = closeSize;
        closeButtonParams.height = closeSize;

        TextView rateAppTextView = dialogView.findViewById(R.id.rateAppTextView);
        // setTextSize(float) reads the value as scaled pixels (sp).
        rateAppTextView.setTextSize(Dimens.computeDiagonalDp(activity.getWindowManager(), 16));
        rateAppTextView.setPadding(Dimens.scaleByDiagonal(9f), 0,0,0);

        TextView subMessageText = dialogView.findViewById(R.id.subMessageText);
        subMessageText.setTextSize(Dimens.computeDiagonalDp(activity.getWindowManager(),18));
        subMessageText.setText(R.string.rate_invitation);
        // Lets the invitation text scroll when it outgrows its fixed-height section.
        subMessageText.setMovementMethod(new ScrollingMovementMethod());

        ImageView rateImageView = dialogView.findViewById(R.id.rateImageView);
        RelativeLayout.LayoutParams rateImageParams = (RelativeLayout.LayoutParams) rateImageView.getLayoutParams();
        rateImageParams.width = rateAppImageWidth;
        rateImageParams.height = rateAppImageHeight;

        LinearLayout.LayoutParams rateLayoutParams = (LinearLayout.LayoutParams) rateLaterButton.getLayoutParams();

        LinearLayout.LayoutParams rateAppLayoutParams = (LinearLayout.LayoutParams) rateAppButton.getLayoutParams();



        rateLayoutParams.width = buttonWidth;
        rateLayoutParams.height = buttonHeight;
        // Vertical margins are a quarter of buttonMargin; the later button takes the full margin
        // on its right, and the rate button takes it on its left.
        rateLayoutParams.setMargins(0,  buttonMargin/4, buttonMargin, buttonMargin/4);

        rateAppLayoutParams.width = buttonWidth;
        rateAppLayoutParams.height = buttonHeight;
        rateAppLayoutParams.setMargins(buttonMargin, buttonMargin/4, 0,  buttonMargin/4);

        rateImageView.setLayoutParams(rateImageParams);
        // Not cancelable: back presses and outside touches do not close it, only the three buttons
        // do.
        dialog.setCancelable(false);
        dialog.show();
    }
}
