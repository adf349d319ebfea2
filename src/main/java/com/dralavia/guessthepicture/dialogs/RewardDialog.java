/*
 * Shows a reward message in a full-screen translucent dialog with a coins image, an OK button and
 * a close button, and both buttons only dismiss it. The text must be supplied through
 * setRewardText before onCreateDialog runs, because it is copied into the view once, there.
 * layoutViews then sizes every part from the screen through Dimens and builds the dialog height
 * from the parts inside it.
 */
package com.dralavia.guessthepicture.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralavia.guessthepicture.Dimens;
import com.dralavia.guessthepicture.R;

public class RewardDialog extends DialogFragment {

	/**
	 * Null until setRewardText is called, which leaves the text view empty; setting it after the
	 * dialog is created does not change the shown text.
	 */
	private String rewardText;

	/**
	 * The sizes build on each other, so order matters: the coins and reward heights feed the
	 * center block, which together with the close block feeds the dialog height.
	 */
	private void layoutViews(View mainView) {
		
		RelativeLayout.LayoutParams closeBlockParam = (RelativeLayout.LayoutParams) mainView.findViewById(R.id.closeButtonLayout).getLayoutParams();
		closeBlockParam.height = Dimens.scaleByHeight(85);
		
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainView.findViewById(R.id.closeButton).getLayoutParams();
		layoutParams.width = layoutParams.height =  Dimens.scaleByDiagonal(50);
		layoutParams.bottomMargin = Dimens.scaleByHeight(5);
		layoutParams.leftMargin = Dimens.scaleByHeight(10);
		
		RelativeLayout.LayoutParams okParam = (RelativeLayout.LayoutParams) mainView.findViewById(R.id.okButton).getLayoutParams();
		okParam.width = Dimens.scaleByWidth(160);
		okParam.height = Dimens.scaleByHeight(95);
		
		okParam.bottomMargin = Dimens.scaleByHeight(10);
		
		
		RelativeLayout.LayoutParams coinsParam = (RelativeLayout.LayoutParams)mainView.findViewById(R.id.coinsImage).getLayoutParams();
		coinsParam.width = coinsParam.height = Dimens.scaleByDiagonal(65);
		coinsParam.leftMargin = Dimens.scaleByWidth(10);

		RelativeLayout.LayoutParams rewardParam =  (RelativeLayout.LayoutParams) mainView.findViewById(R.id.rewardText).getLayoutParams();
		rewardParam.height = Dimens.scaleByHeight(150);
		rewardParam.leftMargin =  Dimens.scaleByWidth(10);
		rewardParam.rightMargin =  Dimens.scaleByWidth(15);
		rewardParam.bottomMargin =  Dimens.scaleByHeight(10);
		
		
		int padding = Dimens.scaleByWidth(5);
		// Example if the scale functions returned their input: 65 + 150 + 10 gives a center block
		// 225 high, and the dialog becomes 85 + 225 + 10 = 320 high, at 85 percent of the screen
		// width.
		int centerLayoutHeight = coinsParam.height + rewardParam.height + Dimens.scaleByHeight(10);
		RelativeLayout.LayoutParams centerParam = (RelativeLayout.LayoutParams) mainView.findViewById(R.id.centerLayout).getLayoutParams();
		centerParam.height = centerLayoutHeight;
		centerParam.rightMargin = centerParam.leftMargin = centerParam.bottomMargin = padding;
		
		RelativeLayout.LayoutParams mainParams = (RelativeLayout.LayoutParams)mainView.findViewById(R.id.dialogLayout).getLayoutParams();
		mainParams.width = (int) (Dimens.getScreenWidth() *  0.85F);
		mainParams.height = closeBlockParam.height + centerParam.height + Dimens.scaleByHeight(10);
		
		
		
		float fontSize = Dimens.computeDiagonalDp(getActivity().getWindowManager(),20);
		TextView rewardTextView = mainView.findViewById(R.id.rewardText);
		rewardTextView.setTextSize(fontSize);
		
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		View mainView = getActivity().getLayoutInflater().inflate(
				R.layout.install_rewards_dialog, null);

		mainView.findViewById(R.id.okButton).setOnClickListener(
				new OkDismissClickListener(this));

		mainView.findViewById(R.id.closeButton).setOnClickListener(
				new CloseDismissClickListener(this));

		((TextView) mainView.findViewById(R.id.rewardText)).setText(rewardText);

		// Same roughly 80 percent opaque dark grey backdrop as the hint dialog.
		ColorDrawable dialogColor = new ColorDrawable(0xcc222222);
		Dialog dialog = new Dialog(getActivity(),
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setContentView(mainView);
		dialog.getWindow().setBackgroundDrawable(dialogColor);
		

		layoutViews(mainView);
		return dialog;
	}

	public void setRewardText(String rewardText) {
		this.rewardText = rewardText;
	}
}
