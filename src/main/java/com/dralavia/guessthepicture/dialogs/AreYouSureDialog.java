/*
 * Full-screen translucent confirmation dialog whose parts are sized from Dimens diagonal scaling.
 * onCreateDialog inflates the layout and fixes the window size, then layout() splits that height
 * among the sections and sizes the buttons and text. The close and cancel buttons get dismiss
 * listeners, and the OK button gets whatever listener was stored beforehand.
 */
package com.dralavia.guessthepicture.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralavia.guessthepicture.Dimens;
import com.dralavia.guessthepicture.R;

public class AreYouSureDialog extends DialogFragment {

	/**
	 * Set in onCreateDialog before layout() runs, because layout() divides it among the sections.
	 */
	private int dialogHeight;
	
	/**
	 * Read only when the dialog is created, so setOkClickListener must be called before the dialog
	 * is shown; a later call does not reach the button.
	 */
	private View.OnClickListener okClickListener;
	private void layout(View view) {
		int buttonHeight=Dimens.scaleByDiagonal(60); 
		int buttonWidth=Dimens.scaleByDiagonal(125); 
		int margin=Dimens.scaleByDiagonal(20);
		RelativeLayout.LayoutParams layoutParams =(RelativeLayout.LayoutParams)view.findViewById(R.id.messageLayout).getLayoutParams();
		// The three sections share the window height as one half plus two quarters; a dialogHeight
		// of 300 px gives 150, 75 and 75.
		layoutParams.height=dialogHeight/2;
		// Integer division: a margin of 20 px gives side margins of 6 px.
		layoutParams.setMargins(margin/3, 0, margin/3, 0);
		
		layoutParams=(RelativeLayout.LayoutParams)view.findViewById(R.id.buttonsLayout).getLayoutParams();
		layoutParams.height=dialogHeight/4;
		layoutParams.setMargins(margin/3, 0, margin/3, 0);


		layoutParams=(RelativeLayout.LayoutParams)view.findViewById(R.id.areYouSureAppLayout).getLayoutParams();
		layoutParams.height=dialogHeight/4;
		layoutParams.setMargins(margin/3, 0, margin/3, 0);
		
		int closeIconSize=Dimens.scaleByDiagonal(50);
		RelativeLayout.LayoutParams closeParams =(RelativeLayout.LayoutParams)view.findViewById(R.id.closeButton).getLayoutParams();
		closeParams.width=closeIconSize;
		closeParams.height=closeIconSize;
		

		TextView headerText=view.findViewById(R.id.headerTextView);
		RelativeLayout.LayoutParams headerParams=(RelativeLayout.LayoutParams)headerText.getLayoutParams();
		headerText.setTextSize(Dimens.computeDiagonalDp(getActivity().getWindowManager(),19));
		
		headerText.setPadding(Dimens.scaleByDiagonal(15), 0, 0, 0);
		// The top margin is 1.6 times the base margin, so a 20 px margin gives 32.
		headerParams.setMargins(0, (int)(margin*1.6f), 0, 0);
		
		TextView subMessageText=view.findViewById(R.id.subMessageText);
		subMessageText.setTextSize(Dimens.computeDiagonalDp(getActivity().getWindowManager(),18));
		subMessageText.setText(R.string.are_you_sure_dialog_submessage);
		// Lets a long submessage scroll inside its fixed-height section instead of being cut off.
		subMessageText.setMovementMethod(new ScrollingMovementMethod());

		
		
		LinearLayout.LayoutParams cancelParams =(LinearLayout.LayoutParams)view.findViewById(R.id.cancelButton).getLayoutParams();
		LinearLayout.LayoutParams okParams =(LinearLayout.LayoutParams)view.findViewById(R.id.okButton).getLayoutParams();
		cancelParams.width=buttonWidth;
		cancelParams.height=buttonHeight;
		
		// Each button's inner margin faces the other button, which puts a full margin on each side
		// of the gap between them, plus a quarter-margin bottom gap.
		cancelParams.setMargins(0, 0, margin, margin/4);
		
		
		okParams.width=buttonWidth;
		okParams.height=buttonHeight;
		
		okParams.setMargins(margin, 0, 0, margin/4);
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_are_you_sure, null);

		// Builds a plain Dialog rather than using a builder so the custom layout can fill a
		// translucent, title-less full-screen theme.
		Dialog dialog=new Dialog(getActivity(),android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setContentView(view);
		ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
		colorDrawable.setAlpha(255);
		// The transparent window background means only the inflated layout is drawn.
		dialog.getWindow().setBackgroundDrawable(colorDrawable);

		int width = Dimens.scaleByDiagonal(450);
		// Must be assigned before layout(view) below, which reads it.
		dialogHeight = Dimens.scaleByDiagonal(300);

		dialog.getWindow().setLayout(width, dialogHeight);
		
		// Runs after setLayout so that the section heights match the window size just set.
		layout(view);

		view.findViewById(R.id.closeButton).setOnClickListener(new DialogDismissListener(this, dialog));
		view.findViewById(R.id.cancelButton).setOnClickListener(new PopupDismissListener(this, dialog));
		view.findViewById(R.id.okButton).setOnClickListener(okClickListener);

		return dialog;
	}

	public void setOkClickListener(View.OnClickListener listener) {
		this.okClickListener = listener;
	}
}
