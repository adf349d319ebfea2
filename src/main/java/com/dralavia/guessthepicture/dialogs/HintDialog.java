/*
 * Presents the in-game hint menu as a full-screen translucent dialog. Its get tile, ask friends,
 * first letter, clear letters, skip, watch video, Facebook share and install buttons are sized
 * from the screen and wired to listeners supplied by the host. onCreateDialog inflates the layout,
 * caches the buttons, and runs layoutViews and then bindListeners, which ends by calling
 * refreshButtons. refreshButtons reads the CountdownRenderer from the hosting GamePlayActivity,
 * restyles the buttons by what it allows, and runs again on every onResume. The watch video button
 * follows mediationAdLoaded, which can be set before or after the dialog exists.
 */
package com.dralavia.guessthepicture.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dralavia.guessthepicture.Dimens;
import com.dralavia.guessthepicture.GamePlayActivity;
import com.dralavia.guessthepicture.R;
import com.dralavia.guessthepicture.model.CountdownRenderer;

public class HintDialog extends DialogFragment implements OnClickListener {

	/**
	 * Fetched again from the activity on every refreshButtons call rather than kept from creation.
	 */
	private CountdownRenderer hintProvider;
	/**
	 * When true, bindListeners hides the center button block and shrinks the dialog to the bottom
	 * block plus the close button.
	 */
	private boolean compactLayout = false;
	private Button getTileButton;
	private Button firstLetterButton;
	private Button clearLettersButton;
	private Button skipButton;
	private Button facebookShareButton;
	private Button watchVideoButton;
	private Button installButton;
	/**
	 * These must be set before onCreateDialog; bindListeners applies only the ones present then
	 * and skips any that are null.
	 */
	public OnClickListener getTileListener;
	public OnClickListener firstLetterListener;
	public OnClickListener clearLettersListener;
	public OnClickListener skipListener;
	public OnClickListener watchVideoListener;
	public OnClickListener facebookShareListener;
	public OnClickListener askFriendsListener;
	/**
	 * Decides whether the watch video button is enabled and which drawable it gets; read by
	 * layoutViews and setMediationAdLoaded.
	 */
	private boolean mediationAdLoaded;
	private View dialogView;

	/**
	 * Must run after layoutViews, because the compact branch sums the bottom and close heights
	 * that layoutViews has just set.
	 */
	private void bindListeners(View view) {

		if (compactLayout) {
			view.findViewById(R.id.centerButtonLayout).setVisibility(View.GONE);

			// Example if the scale functions returned their input unchanged: a bottom block of 120
			// plus a close button of 50 gives a dialog 170 high.
			view.findViewById(R.id.dialogLayout).getLayoutParams().height = view
					.findViewById(R.id.bottomLayout).getLayoutParams().height
					+ view.findViewById(R.id.closeButton).getLayoutParams().height;

		}

		if (getTileListener != null) {
			getTileButton.setOnClickListener(getTileListener);
		}

		if (askFriendsListener != null) {
			view.findViewById(R.id.askFriendsHintButton)
					.setOnClickListener(askFriendsListener);
		}

		if (firstLetterListener != null) {
			firstLetterButton.setOnClickListener(firstLetterListener);
		}

		if (clearLettersListener != null) {
			clearLettersButton.setOnClickListener(clearLettersListener);
		}

		if (skipListener != null) {
			skipButton.setOnClickListener(skipListener);
		}

		if (watchVideoListener != null) {
			view.findViewById(R.id.watchVideoButton).setOnClickListener(
					watchVideoListener);
		}
		if (facebookShareListener != null) {
			facebookShareButton.setOnClickListener(facebookShareListener);
		}
		// The install button is always wired, whatever listeners the host supplied.
		installButton.setOnClickListener(new HintInstallClickListener(this));
		refreshButtons();

	}

	public void refreshButtons() {

		// The cast requires the host to be a GamePlayActivity; any other activity throws
		// ClassCastException here.
		hintProvider = ((GamePlayActivity) getActivity()).getCountdownRenderer();

		// Tile and skip buttons only swap their drawable; they stay clickable, so the host's
		// listener still receives taps when the renderer disallows the action.
		if (!hintProvider.canGetTile()) {
			getTileButton.setBackgroundResource(R.drawable.get_tile_disable);
		} else {
			getTileButton.setBackgroundResource(R.drawable.get_tile_button);
		}

		if (!hintProvider.canShowFirstLetter()) {
			// When the first letter is already shown, the button is disabled and keeps its
			// drawable; otherwise it only gets the disabled drawable and stays clickable.
			if (hintProvider.isFirstLetterShown()) {
				firstLetterButton.setEnabled(false);
			} else {
				firstLetterButton
						.setBackgroundResource(R.drawable.first_letter_disable);
			}

		} else {
			firstLetterButton
					.setBackgroundResource(R.drawable.first_letter_button);
		}

		if (!hintProvider.canClearLetters()) {
			// Same rule as the first letter button: if the letters are already cleared the button
			// is disabled, otherwise only the drawable changes.
			if (hintProvider.areLettersCleared()) {
				clearLettersButton.setEnabled(false);
			} else {
				clearLettersButton
						.setBackgroundResource(R.drawable.clear_letters_disable);
			}
		} else {
			clearLettersButton
					.setBackgroundResource(R.drawable.clear_letters_button);
		}

		if (!hintProvider.canSkipLevel()) {
			skipButton.setBackgroundResource(R.drawable.skip_level_disable);
		} else {
			skipButton.setBackgroundResource(R.drawable.skip_level_button);
		}

		// A missing key counts as not shared, so the share option stays visible by default.
		final SharedPreferences preferences = getActivity()
				.getSharedPreferences("com.dralavia.picturetiles.pref_name",
						Context.MODE_PRIVATE);
		boolean shared = preferences.getBoolean("com.dralavia.picturetiles.APP_FB_SHARED", false);

		// hide the share option once the app was shared on Facebook
		if (shared) {
			// Both the surrounding layout and the button are hidden, and nothing in this class
			// shows them again while the flag is true.
			dialogView.findViewById(R.id.facebookShareLayout).setVisibility(View.GONE);
			facebookShareButton.setVisibility(View.GONE);
		}

	}

	public void setGetTileListener(OnClickListener getTileListener) {
		this.getTileListener = getTileListener;
	}

	public void setFirstLetterListener(OnClickListener firstLetterListener) {
		this.firstLetterListener = firstLetterListener;
	}

	public void setClearLettersListener(OnClickListener clearLettersListener) {
		this.clearLettersListener = clearLettersListener;
	}

	public void setFacebookShareListener(OnClickListener facebookShareListener) {
		this.facebookShareListener = facebookShareListener;
	}

	public void setSkipListener(OnClickListener skipListener) {
		this.skipListener = skipListener;
	}

	public void setWatchVideoListener(OnClickListener watchVideoListener) {
		this.watchVideoListener = watchVideoListener;
	}

	@Override
	public void onClick(View view) {
		// Only the close button reaches this branch, because onCreateDialog registers this
		// fragment on that view alone.
		if (view.getId() == R.id.closeButton) {
			if (getActivity() != null) {
				// dismiss commits a fragment transaction, which throws IllegalStateException once
				// the host has saved its state; swallowing it keeps a late close tap from
				// crashing, and the getActivity check skips detached fragments.
				try {
					dismiss();
				} catch (IllegalStateException ex) {

				}
			}
		}

	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		dialogView = getActivity().getLayoutInflater().inflate(
				R.layout.hint_dialog_layout, null);
		dialogView.findViewById(R.id.closeButton).setOnClickListener(this);

		// ARGB colour with alpha 0xcc, an about 80 percent opaque dark grey drawn behind the
		// content.
		ColorDrawable dialogColor = new ColorDrawable(0xcc222222);
		Dialog dialog = new Dialog(getActivity(),
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setContentView(dialogView);
		dialog.getWindow().setBackgroundDrawable(dialogColor);

		// These lookups must come before layoutViews and bindListeners, which read the cached
		// button fields.
		getTileButton = dialogView.findViewById(R.id.getTileHintButton);
		clearLettersButton = dialogView
				.findViewById(R.id.clearLettersHintButton);
		firstLetterButton = dialogView
				.findViewById(R.id.firstLetterHintButton);
		skipButton = dialogView.findViewById(R.id.skipHintButton);
		facebookShareButton = dialogView.findViewById(R.id.facebookShareButton);
		watchVideoButton = dialogView.findViewById(R.id.watchVideoButton);
		installButton = dialogView.findViewById(R.id.installForCoinsButton);

		layoutViews(dialogView);
		bindListeners(dialogView);

		return dialog;
	}

	/**
	 * Restyles the buttons each time the dialog returns to the foreground; it relies on dialogView
	 * and the buttons set in onCreateDialog.
	 */
	@Override
	public void onResume() {
		super.onResume();
		refreshButtons();

	}

	/**
	 * Sizes everything through Dimens: the dialog is 75 percent of the screen width and tall
	 * enough for the close button, the center block and a quarter of the bottom block.
	 */
	private void layoutViews(View dialogView) {

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dialogView
				.findViewById(R.id.closeButton).getLayoutParams();

		layoutParams.width = layoutParams.height = Dimens.scaleByDiagonal(50);
		layoutParams.leftMargin = Dimens.scaleByHeight(10);

		int bottomLayoutHeight = Dimens.scaleByDiagonal(120);
		int paddingSide = Dimens.scaleByWidth(10);

		RelativeLayout.LayoutParams layoutParamsCenter = (RelativeLayout.LayoutParams) dialogView
				.findViewById(R.id.centerButtonLayout).getLayoutParams();
		layoutParamsCenter.height = Dimens.scaleByDiagonal(300);
		layoutParamsCenter.rightMargin = layoutParamsCenter.leftMargin = paddingSide;

		RelativeLayout.LayoutParams layoutParamsBottom = (RelativeLayout.LayoutParams) dialogView
				.findViewById(R.id.bottomLayout).getLayoutParams();
		layoutParamsBottom.height = bottomLayoutHeight;
		layoutParamsBottom.rightMargin = layoutParamsBottom.leftMargin = paddingSide;
		layoutParamsBottom.bottomMargin = paddingSide;

		LinearLayout.LayoutParams layoutParamsInstall = (LinearLayout.LayoutParams) installButton
				.getLayoutParams();

		LinearLayout.LayoutParams layoutParamsFBShare = (LinearLayout.LayoutParams) dialogView
				.findViewById(R.id.facebookShareButton).getLayoutParams();

		RelativeLayout.LayoutParams layoutParamsDialog = (RelativeLayout.LayoutParams) dialogView
				.findViewById(R.id.dialogLayout).getLayoutParams();
		layoutParamsDialog.width = (int) (Dimens.getScreenWidth() * 0.75f);
		// Example if the scale functions returned their input: 50 + 300 + 120 / 4 gives a height
		// of 380, and the center block's top margin is 120 / 8 = 15.
		layoutParamsDialog.height = layoutParams.height + layoutParamsCenter.height
				+ bottomLayoutHeight / 4;
		layoutParamsCenter.topMargin = bottomLayoutHeight / 8;

		LinearLayout.LayoutParams layoutParamsButton[] = new LinearLayout.LayoutParams[6];

		layoutParamsButton[0] = (LinearLayout.LayoutParams) dialogView.findViewById(
				R.id.getTileHintButton).getLayoutParams();
		layoutParamsButton[1] = (LinearLayout.LayoutParams) dialogView.findViewById(
				R.id.askFriendsHintButton).getLayoutParams();

		layoutParamsButton[2] = (LinearLayout.LayoutParams) dialogView.findViewById(
				R.id.firstLetterHintButton).getLayoutParams();
		layoutParamsButton[3] = (LinearLayout.LayoutParams) dialogView.findViewById(
				R.id.clearLettersHintButton).getLayoutParams();

		layoutParamsButton[4] = (LinearLayout.LayoutParams) dialogView.findViewById(
				R.id.skipHintButton).getLayoutParams();
		layoutParamsButton[5] = (LinearLayout.LayoutParams) dialogView.findViewById(
				R.id.watchVideoButton).getLayoutParams();

		int width = Dimens.scaleByWidth(140);
		int height = Dimens.scaleByHeight(85);
		int padding = Dimens.scaleByWidth(8);

		// buttons are laid out in two columns: left ones get a right margin, right ones a left margin
		for (int i = 0; i < layoutParamsButton.length; i++) {

			layoutParamsButton[i].width = width;
			layoutParamsButton[i].height = height;
			// Even indices 0, 2 and 4 are get tile, first letter and skip; odd indices 1, 3 and 5
			// are ask friends, clear letters and watch video.
			if (i % 2 == 0) {
				layoutParamsButton[i].rightMargin = padding;
			} else {
				layoutParamsButton[i].leftMargin = padding;
			}

		}

		// Applies whatever setMediationAdLoaded stored before the dialog was built.
		dialogView.findViewById(R.id.watchVideoButton).setEnabled(
				mediationAdLoaded);

		if (!mediationAdLoaded) {
			dialogView.findViewById(R.id.watchVideoButton).setBackgroundResource(
					R.drawable.watch_video_to_get_pressed);
		} else {
			dialogView.findViewById(R.id.watchVideoButton).setBackgroundResource(
					R.drawable.watch_video_hint_dialog);
		}

	}

	public void setAskFriendsListener(OnClickListener onClickListener) {
		this.askFriendsListener = onClickListener;

	}

	/**
	 * Before onCreateDialog only the flag is stored, for layoutViews to apply; after it, the watch
	 * video button is updated at once.
	 */
	public void setMediationAdLoaded(boolean mediationAdLoaded) {
		this.mediationAdLoaded = mediationAdLoaded;

		if (dialogView != null && dialogView.findViewById(R.id.watchVideoButton) != null) {
			dialogView.findViewById(R.id.watchVideoButton).setEnabled(
					this.mediationAdLoaded);

			System.out.println("mMediationAdLoaded = " + this.mediationAdLoaded);

			if (!this.mediationAdLoaded) {

				dialogView.findViewById(R.id.watchVideoButton).setBackgroundResource(
						R.drawable.watch_video_to_get_pressed);

			} else {
				dialogView.findViewById(R.id.watchVideoButton).setBackgroundResource(
						R.drawable.watch_video_hint_dialog);

			}
		}

	}

}
