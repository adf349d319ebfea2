/*
 * Shows a Facebook panel with a page like button, a login button and an invite button, inside a
 * dialog that back presses and outside taps cannot close. onCreateDialog inflates the layout,
 * wires the views, and creates one CallbackManager shared by the game request dialog and the login
 * button. Sizes are applied by adjustLayout, which depends on the measured like and login buttons,
 * and a global layout listener is registered on the invite button. trackEvent sends analytics
 * events only when a tracker could be obtained.
 */
package com.dralavia.guessthepicture.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.LikeView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dralavia.guessthepicture.AnalyticsApplication;
import com.dralavia.guessthepicture.Dimens;
import com.dralavia.guessthepicture.R;

public class FacebookShareDialog extends DialogFragment {

	/**
	 * Shared by the invite dialog and login button registrations made in onCreateDialog.
	 */
	CallbackManager callbackManager;
	GameRequestDialog inviteDialog;

	Button inviteButton;

	private Tracker tracker;
	private TextView titleText;
	private TextView infoText;
	private View dialogView;
	private LoginButton loginButton;
	private LikeView likeButton;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		dialogView = getActivity().getLayoutInflater()
				.inflate(R.layout.fb_dialog_layout, null);

		final Dialog dialog = new Dialog(getActivity());
		dialog.setContentView(dialogView);
		// With both flags false, the dialog closes only through its close button listener or
		// through onPause.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialogView.getRootView().setBackgroundColor(Color.TRANSPARENT);

		dialogView.findViewById(R.id.closeButton).setOnClickListener(
				new DismissClickListener(this));
		// The tracker stays null when the application is not an AnalyticsApplication, and
		// trackEvent then skips sending.
		try {
			AnalyticsApplication application = (AnalyticsApplication) getActivity()
					.getApplication();
			tracker = application.getTracker();
		} catch (ClassCastException ex) {
		}

		titleText = dialogView.findViewById(R.id.titleText);
		infoText = dialogView.findViewById(R.id.infoText);

		callbackManager = CallbackManager.Factory.create();
		inviteDialog = new GameRequestDialog(this);
		inviteDialog.registerCallback(callbackManager,
				new InviteCallback(this));

		likeButton = dialogView.findViewById(R.id.likeButton);
		likeButton.setObjectIdAndType(
				"https://www.facebook.com/ExampleGamePage/",
				LikeView.ObjectType.PAGE);

		loginButton = dialogView.findViewById(R.id.login_button);

		loginButton
				.registerCallback(callbackManager, new LoginCallback(this));

		inviteButton = dialogView.findViewById(R.id.inviteButton);

		inviteButton.setOnClickListener(new InviteClickListener(this));
		// Registered on the invite button's view tree, so the listener runs after layout passes,
		// when measured sizes exist.
		inviteButton.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
		
		return dialog;
	}

	@Override
	public void onPause() {
		super.onPause();
		// isAdded keeps dismiss from being called on a fragment that is no longer attached; the
		// panel never outlives the fragment pausing.
		if (isAdded()) {
			dismiss();
		}
	}

	/**
	 * Replacing the manager after onCreateDialog does not move the invite and login registrations,
	 * which keep the manager they were registered with.
	 */
	public void setCallbackManager(CallbackManager callbackManager) {
		this.callbackManager = callbackManager;
	}

	
	 /**
	  * Reads getWidth and getHeight of the like and login buttons, which are zero before those
	  * views are laid out, so this must run after layout; the fixed sizes are scaled to the screen
	  * through Dimens.
	  */
	 final void adjustLayout() {

		dialogView.findViewById(R.id.mainLayout).getLayoutParams().width = Dimens
				.scaleByWidth(450);
		dialogView.findViewById(R.id.mainLayout).getLayoutParams().height = Dimens
				.scaleByHeight(350);

		dialogView.findViewById(R.id.topLayout).getLayoutParams().height = Dimens
				.scaleByHeight(80);

		dialogView.findViewById(R.id.closeButton).getLayoutParams().width = Dimens
				.scaleByDiagonal(55);
		dialogView.findViewById(R.id.closeButton).getLayoutParams().height = Dimens
				.scaleByDiagonal(55);

		dialogView.findViewById(R.id.centerLayout).getLayoutParams().height = Dimens
				.scaleByHeight(270);
		dialogView.findViewById(R.id.centerTextLayout).getLayoutParams().height = Dimens
				.scaleByHeight(120);
		dialogView.findViewById(R.id.centerButtonLayout).getLayoutParams().height = Dimens
				.scaleByHeight(80);
		dialogView.findViewById(R.id.centerInviteLayout).getLayoutParams().height = Dimens
				.scaleByHeight(70);

		System.out.println("FBFB__  mLikeButton.getWidth() = " + likeButton.getWidth());
		System.out.println("FBFB__  mLikeButton.getHeight() = " + likeButton.getHeight());
		System.out.println("FBFB__  **************");
		
		System.out.println("FBFB__  mLoginButton.getWidth() = " + loginButton.getWidth());
		System.out.println("FBFB__  mLoginButton.getHeight() = " + loginButton.getHeight());
		
		float ratio = 2.7f;
		
		// invite button takes the average height of the like and login buttons
		int inviteHeight = (loginButton.getHeight() + likeButton.getHeight()) /2;
		
		// With a login button 41 pixels high and a like button 30, inviteHeight is 35 after
		// integer division, so the invite button becomes 94 by 35 once 2.7 times 35 is truncated.
		inviteButton.getLayoutParams().width = (int) (ratio * inviteHeight);
		inviteButton.getLayoutParams().height = inviteHeight;

		// Text sizes come from Dimens.computeDiagonalDp with base values 23 for the title and 14
		// for the info text.
		titleText.setTextSize(Dimens.computeDiagonalDp(getActivity().getWindowManager(), 23));
		
		((RelativeLayout.LayoutParams)titleText.getLayoutParams()).bottomMargin = Dimens.scaleByHeight(5);
		
		
		infoText.setTextSize(Dimens.computeDiagonalDp(getActivity().getWindowManager(), 14));
		
		((RelativeLayout.LayoutParams)titleText.getLayoutParams()).width = (int) (Dimens.getScreenWidth() * 0.9f);

	}

	
	 /**
	  * Null category, action or label are left unset on the event, while value is always set; for
	  * example a null label sends the event without one.
	  */
	 final void trackEvent(String category, String action, String label,
			int value) {
		HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
		if (category != null) {
			builder.setCategory(category);
		}
		if (action != null) {
			builder.setAction(action);
		}
		if (label != null) {
			builder.setLabel(label);
		}
		builder.setValue(value);

		if (tracker != null) {
			tracker.send(builder.build());
		}
	}
}
