/*
 * Builds and shows a custom game-invite popup from code rather than through the fragment
 * lifecycle, and records analytics events. showInviteDialog inflates the layout, caches the
 * application's analytics Tracker in a static field, creates a Facebook GameRequestDialog whose
 * results go to the caller's CallbackManager, and wires the invite and close buttons. It then
 * sizes every part of the layout from the Dimens scaling helpers. sendEvent sends through the
 * cached tracker, so it does nothing until showInviteDialog has stored one. markInvited records in
 * shared preferences that an invite took place.
 */
package com.dralavia.guessthepicture.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.share.widget.GameRequestDialog;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dralavia.guessthepicture.AnalyticsApplication;
import com.dralavia.guessthepicture.Dimens;
import com.dralavia.guessthepicture.GamePlayActivity;
import com.dralavia.guessthepicture.R;

public class FacebookInviteDialog extends DialogFragment {
    /**
     * Shared by every call; written by showInviteDialog and read by sendEvent, and stays null if
     * the application is not an AnalyticsApplication.
     */
    private static Tracker tracker;
    
    /**
     * The context must be a GamePlayActivity or the logEvent cast throws ClassCastException.
     */
    public static void showInviteDialog(Activity context, CallbackManager callbackManager) {

        View dialogView = context.getLayoutInflater().inflate(R.layout.invite_dialog, null);
        // Makes the inflated layout's own background fully transparent; the window background
        // below is set to transparent as well, so only the child views are drawn.
        dialogView.getBackground().setAlpha(0);
        try {
            // A failed cast is swallowed and leaves the tracker unchanged, so sendEvent then does
            // nothing instead of crashing the popup.
            tracker = ((AnalyticsApplication) context.getApplication()).getTracker();
        } catch (ClassCastException e) {
        }

        ((GamePlayActivity) context).logEvent("Facebook", "invite shown", "from game", 1);

        //Create dialog
        Dialog inviteDialog = new Dialog(context);
        inviteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        inviteDialog.setContentView(dialogView);

        ColorDrawable background = new ColorDrawable(Color.TRANSPARENT);
        background.setAlpha(255);
        inviteDialog.getWindow().setBackgroundDrawable(background);

        Rect rectangle = new Rect();
        Window window = context.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);

        // Width and height are both scaled by screen width, so the popup keeps a fixed 450:350
        // (9:7) aspect ratio on every screen.
        int dialogWidth = Dimens.scaleByWidth(450);
        int dialogHeight = Dimens.scaleByWidth(350);

        inviteDialog.getWindow().setLayout(dialogWidth, dialogHeight);

        GameRequestDialog requestDialog = new GameRequestDialog(context);
        
        // The request dialog's outcome is delivered through callbackManager, so invite results
        // reach FacebookInviteCallback only if the activity passes its activity results on to that
        // manager.
        requestDialog.registerCallback(callbackManager, new FacebookInviteCallback(context));

        dialogView.findViewById(R.id.inviteButton).setOnClickListener(new FacebookShareClickListener(requestDialog));

        //Close button
        Button close = dialogView.findViewById(R.id.closeButton);
        close.setOnClickListener(new DismissDialogClickListener(inviteDialog));
        
        
    	int buttonHeight = Dimens.scaleByHeight(60);
    	int buttonWidth = Dimens.scaleByHeight(125);
    	int margin = Dimens.scaleByDiagonal(15);
    	
    	// The popup height is split into bands: message half, buttons a quarter, top a quarter;
    	// for example, a 700 px dialog gives 350, 175 and 175 px. Each band gets a side margin of
    	// one third of the scaled margin.
    	RelativeLayout.LayoutParams messageParam = (RelativeLayout.LayoutParams) dialogView.findViewById(R.id.MessageLayout).getLayoutParams();
    	messageParam.height = dialogHeight / 2;
    	messageParam.setMargins(margin / 3, 0, margin / 3, 0);
    	
    	RelativeLayout.LayoutParams buttonsParam = (RelativeLayout.LayoutParams) dialogView.findViewById(R.id.buttonsLayout).getLayoutParams();
    	int buttonsHeight = dialogHeight / 4;
    	buttonsParam.height = buttonsHeight;
    	buttonsParam.setMargins(margin / 3, 0, margin / 3, 0);

    	RelativeLayout.LayoutParams topParam = (RelativeLayout.LayoutParams) dialogView.findViewById(R.id.topLayout).getLayoutParams();
    	topParam.height = buttonsHeight;
    	topParam.setMargins(margin / 3, 0, margin / 3, 0);
 
    	// The close button is a square sized by the screen diagonal, so it keeps the same shape in
    	// portrait and landscape.
    	int closeSize = Dimens.scaleByDiagonal(50);
    	RelativeLayout.LayoutParams closeParam = (RelativeLayout.LayoutParams) close.getLayoutParams();
    	closeParam.width = closeSize;
    	closeParam.height = closeSize;
    	
    	TextView textView = dialogView.findViewById(R.id.subMessageText);
    	textView.setTextSize(Dimens.computeDiagonalDp(context.getWindowManager(), 18));
    	textView.setText(R.string.invite_friends);
    	// Lets the invite text scroll inside its fixed-height band when it is longer than the
    	// space given.
    	textView.setMovementMethod(new ScrollingMovementMethod());
    	
    	LinearLayout.LayoutParams shareIconParam = (LinearLayout.LayoutParams) dialogView.findViewById(R.id.inviteButton).getLayoutParams();
    	shareIconParam.width = buttonWidth;
    	shareIconParam.height = buttonHeight;
    	shareIconParam.setMargins(margin, margin / 4, 0, margin / 4);

        // The back key and outside touches cannot close the popup; only the close button's
        // listener can.
        inviteDialog.setCancelable(false);
        inviteDialog.show();
    }

    /**
     * Each null field is skipped while the value is always set; nothing is sent if no tracker has
     * been cached.
     */
    static void sendEvent(String category, String action, String label, int value) {
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
        if (category != null) {
            eventBuilder.setCategory(category);
        }
        if (action != null) {
            eventBuilder.setAction(action);
        }
        if (label != null) {
            eventBuilder.setLabel(label);
        }
        eventBuilder.setValue(value);

        if (tracker != null) {
            tracker.send(eventBuilder.build());
        }
    }

    /**
     * Writes the invited flag asynchronously through apply, in the preferences file named
     * RATE_NAME.
     */
    public static void markInvited(Context context) {
        context.getSharedPreferences("com.dralavia.picturetiles.RATE_NAME", Context.MODE_PRIVATE).edit()
                .putBoolean("com.dralavia.picturetiles.APP_INVITED", true).apply();
    }
}
