/*
 * Builds and shows an untitled dialog holding a Facebook Like button for a page, and stores a
 * liked flag in shared preferences. The static show method does all the work from the given
 * activity: it writes the flag, inflates and sizes the dialog and its three stacked sections from
 * screen-scaled values, then wires the like and close buttons.
 */
package com.dralavia.guessthepicture.dialogs;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.share.widget.LikeView;
import com.dralavia.guessthepicture.Dimens;
import com.dralavia.guessthepicture.R;

public class LikeDialog extends DialogFragment {


    /**
     * Stores true under the liked key in the private preferences file. apply() queues the write
     * asynchronously, so this returns before the value reaches disk.
     */
    public static void markPageLiked(Context context) {
        System.out.println("PAGE LIKED");
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.dralavia.picturetiles.RATE_NAME", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("com.dralavia.picturetiles.APP_LIKED", true).apply();
    }

    /**
     * The flag is written before the dialog is built, so it is set every time this method runs,
     * whether or not the user then taps Like.
     */
    public static void show(Activity activity) {
        markPageLiked(activity.getApplicationContext());
        View dialogView = activity.getLayoutInflater().inflate(R.layout.like_dialog, null);
        // Alpha 0 hides the inflated layout's own background drawable, so only its children are
        // drawn.
        dialogView.getBackground().setAlpha(0);
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        colorDrawable.setAlpha(255);
        dialog.getWindow().setBackgroundDrawable(colorDrawable);

        Rect rectangle = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        int width = Dimens.scaleByWidth(450);
        int height = Dimens.scaleByWidth(350);
        // Both sides come from scaleByWidth, so the dialog keeps a 450:350 ratio whatever the screen
        // height.
        dialog.getWindow().setLayout(width, height);
        LikeView likeView = dialogView.findViewById(R.id.likeButton);
        likeView.callOnClick();
        likeView.setObjectIdAndType("https://www.facebook.com/ExampleStudio/", LikeView.ObjectType.PAGE);
        dialogView.findViewById(R.id.likeButton).setOnClickListener(new AppContextClickListener(activity));
        Button closeButton = dialogView.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new LikeCloseClickListener(dialog));
        int margin = Dimens.scaleByDiagonal(15);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dialogView.findViewById(R.id.topLayout).getLayoutParams();
        // The three sections take 20%, 45% and 35% of the dialog height, each truncated to int.
        // For example, a height of 350 gives 70, 157 and 122, which is one pixel short of 350.
        params.height = (int) (height * 0.2f);
        // margin / 3 uses integer division, e.g. a scaled 15 of 16 gives a margin of 5.
        params.setMargins(margin / 3, 0, margin / 3, 0);
        params = (RelativeLayout.LayoutParams) dialogView.findViewById(R.id.MessageLayout).getLayoutParams();
        params.height = (int) (height * 0.45f);
        params.setMargins(margin / 3, 0, margin / 3, 0);
        params = (RelativeLayout.LayoutParams) dialogView.findViewById(R.id.buttonsLayout).getLayoutParams();
        params.height = (int) (height * 0.35f);
        params.setMargins(margin / 3, 0, margin / 3, 0);
        int closeSize = Dimens.scaleByDiagonal(50);
        params = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
        params.width = closeSize;
        params.height = closeSize;
        TextView textView = dialogView.findViewById(R.id.subMessageText);
        // Multi-line text with a scrolling movement method lets a long invitation scroll inside
        // its view instead of being cut off.
        textView.setSingleLine(false);
        textView.setTextSize(Dimens.computeDiagonalDp(activity.getWindowManager(), 16));
        textView.setText(R.string.like_invitation);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Not cancelable, so the back key and touches outside do not close it; only the close
        // button's listener can.
        dialog.setCancelable(false);
        dialog.show();
    }

}
