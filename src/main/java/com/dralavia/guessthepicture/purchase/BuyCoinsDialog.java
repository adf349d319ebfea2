/*
 * Full-screen store dialog offering five coin packs, an ad-removal item, a rewarded video and a
 * share reward. onCreateDialog inflates the layout, creates a BillingManager and shows every row;
 * onResume then hides the share row when the shared flag is set and the ad-removal row when
 * Settings.musicEnabled is false, and layoutViews sizes everything from the screen width and wires
 * the click listeners. Purchase rows map by index to BillingManager.productIds, while the video
 * and share rows use listeners supplied through setters, which must be called before onResume.
 * setVideoAdLoaded can be called before or after the dialog exists.
 */
package com.dralavia.guessthepicture.purchase;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dralavia.guessthepicture.R;
import com.dralavia.guessthepicture.ScreenSize;
import com.dralavia.guessthepicture.model.Settings;

public class BuyCoinsDialog extends DialogFragment implements View.OnClickListener, ConnectedListener
{
	/**
	 * The three id arrays are parallel: index i names the row, item and button of one offer;
	 * indexes 0 to 5 match BillingManager.productIds and the last two are video and share.
	 */
	private static final int[] coinLayoutIds = {R.id.coins200, R.id.coins500, R.id.coins1000, R.id.coins2000, R.id.coins5000, R.id.removeAds, R.id.watchVideoLayout, R.id.fbShareLayout};
	private static final int[] itemIds = {R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5, R.id.item6, R.id.item7, R.id.item8};
	private static final int[] buttonIds = {R.id.button099, R.id.button199, R.id.button299, R.id.button399, R.id.button699, R.id.buttonForRemoveAds, R.id.watchVideoButton, R.id.fbShareButton};
	BillingManager manager;
	Dialog dialog;
	public View.OnClickListener watchVideoListener;
	private View.OnClickListener fbShareListener;
	/**
	 * Cached so layoutViews can apply the state even when setVideoAdLoaded ran before the dialog
	 * was built.
	 */
	private boolean videoAdLoaded = false;

	@Override
	public void onConnected()
	{
		// Shows every row, including ones onResume may hide again.
		for (int id : coinLayoutIds)
		{
			dialog.findViewById(id).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v)
	{
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.buy_coins_dialog);
		manager = new BillingManager(getActivity());
		// Rows are shown right away rather than waiting for the billing connection.
		onConnected();
		return dialog;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		ScreenSize.initScreenSize(displayMetrics.widthPixels, displayMetrics.heightPixels);
		// When the shared flag in the app's preferences is true, the share row is removed.
		if (getActivity().getSharedPreferences("com.dralavia.picturetiles.pref_name", Context.MODE_PRIVATE).getBoolean("com.dralavia.picturetiles.APP_FB_SHARED", false))
		{
			dialog.findViewById(R.id.fbShareLayout).setVisibility(View.GONE);
		}
		// ConsumeListener and PurchaseHistoryListener clear Settings.musicEnabled once ad removal
		// is owned, so the ad-removal row is hidden then.
		if (!Settings.musicEnabled)
		{
			dialog.findViewById(R.id.removeAds).setVisibility(View.GONE);
		}
		layoutViews();
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	private void layoutViews()
	{
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		ScreenSize.initScreenSize(displayMetrics.widthPixels, displayMetrics.heightPixels);
		// The dialog is 80% of the screen width; a 1080 px screen gives width 864 and default
		// height 864 / 0.72 = 1200.
		int width = (int) (ScreenSize.getScreenWidth() * 0.8f);
		int height = (int) (width / 0.72f);
		int coinLayoutWidth;
		float coinLayoutHeightScale;
		View mainLayout = dialog.findViewById(R.id.mainLayout);
		RelativeLayout.LayoutParams mainLayoutParams = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
		mainLayoutParams.width = width;
		// Counts hidden rows so the switch can shorten the dialog and widen the remaining rows.
		int toRemove = 0;
		SharedPreferences sharedPreferences = getActivity().getSharedPreferences("com.dralavia.picturetiles.pref_name", Context.MODE_PRIVATE);
		if (sharedPreferences.getBoolean("com.dralavia.picturetiles.APP_FB_SHARED", false))
		{
			dialog.findViewById(R.id.fbShareLayout).setVisibility(View.GONE);
			toRemove++;
		}
		if (!Settings.musicEnabled)
		{
			toRemove++;
			dialog.findViewById(R.id.removeAds).setVisibility(View.GONE);
		}
		// For width 864: no hidden rows gives rows 864 / 1.38 = 626 px wide; one gives 864 / 1.28
		// = 675; two gives height 864 / 0.8 = 1080 and rows 751.
		switch (toRemove)
		{
			default:
			case 0:
				height = (int) (width / 0.72f);
				coinLayoutWidth = (int) (width / 1.38f);
				coinLayoutHeightScale = 5.4f;
				break;
			case 1:
				height = (int) (width / 0.72f);
				coinLayoutWidth = (int) (width / 1.28f);
				coinLayoutHeightScale = 5.4f;
				break;
			case 2:
				height = (int) (width / 0.8f);
				coinLayoutWidth = (int) (width /  1.15f);
				coinLayoutHeightScale = 5.4f;
				break;
			case 3:
				height = (int) (width / 0.86f);
				coinLayoutWidth = (int) (width /  1.15f);
				coinLayoutHeightScale = 5.4f;
				break;
		}
		mainLayoutParams.height = height;
		// Row height is row width / 5.4, e.g. 626 / 5.4 = 115.
		int coinLayoutHeight = (int) (coinLayoutWidth / coinLayoutHeightScale);
		// Only the first row gets this larger top margin, set after the loop; the others get
		// priceRightOffset, e.g. 154 and 12 for height 1200.
		int topMargin = (int) (height / 7.78f);
		int priceRightOffset = (int) (height / 93.4f);
		for (int id : itemIds)
		{
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dialog.findViewById(id).getLayoutParams();
			layoutParams.rightMargin = (int) (coinLayoutWidth / 8.83f);
		}
		for (int id : buttonIds)
		{
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dialog.findViewById(id).getLayoutParams();
			// Each button gets the same margin on all four sides: half of one screen-scaled unit.
			int bottomOffset = ScreenSize.scaleToScreen(1.0f) / 2;
			layoutParams.bottomMargin = bottomOffset;
			layoutParams.topMargin = bottomOffset;
			layoutParams.leftMargin = bottomOffset;
			layoutParams.rightMargin = bottomOffset;
		}
		for (int index = 0; index < coinLayoutIds.length; index++)
		{
			int coinLayoutId = coinLayoutIds[index];
			dialog.findViewById(coinLayoutId).getLayoutParams().width = coinLayoutWidth;
			dialog.findViewById(coinLayoutId).getLayoutParams().height = coinLayoutHeight;
			((RelativeLayout.LayoutParams) dialog.findViewById(coinLayoutId).getLayoutParams()).topMargin = priceRightOffset;
			// The second-to-last row is the video offer and the last is the share offer; both use
			// externally set listeners, which stay null if the setters were not called first.
			if (coinLayoutId == coinLayoutIds[coinLayoutIds.length - 2])
			{
				dialog.findViewById(coinLayoutId).setOnClickListener(watchVideoListener);
				dialog.findViewById(buttonIds[buttonIds.length - 2]).setOnClickListener(watchVideoListener);
			}
			else if (coinLayoutId == coinLayoutIds[coinLayoutIds.length - 1])
			{
				dialog.findViewById(coinLayoutId).setOnClickListener(fbShareListener);
				dialog.findViewById(buttonIds[buttonIds.length - 1]).setOnClickListener(fbShareListener);
			}
			else
			{
				// Both the row and its button start the purchase of productIds[index], with index
				// 0 to 5.
				dialog.findViewById(coinLayoutId).setOnClickListener(new PurchaseLayoutListener(this, index));
				dialog.findViewById(buttonIds[index]).setOnClickListener(new PurchaseButtonListener(this, index));
			}
		}
		((RelativeLayout.LayoutParams) dialog.findViewById(coinLayoutIds[0]).getLayoutParams()).topMargin = topMargin;
		// A disabled video offer also gets the pressed-look background, so it looks inactive.
		dialog.findViewById(R.id.watchVideoButton).setEnabled(videoAdLoaded);
		dialog.findViewById(R.id.watchVideoLayout).setEnabled(videoAdLoaded);
		if (!videoAdLoaded)
		{
			dialog.findViewById(R.id.watchVideoButton).setBackgroundResource(R.drawable.free_pressed);
		}
		else
		{
			dialog.findViewById(R.id.watchVideoButton).setBackgroundResource(R.drawable.buy_free_button);
		}
		dialog.findViewById(R.id.closeButton).setBackgroundResource(R.drawable.close_button);
		Button closeButton = dialog.findViewById(R.id.closeButton);
		closeButton.setOnClickListener(new CloseClickListener(this));
		// The close button is square with side height / 8.07, e.g. 1200 / 8.07 = 148.
		closeButton.getLayoutParams().height = closeButton.getLayoutParams().width = (int) (height / 8.07f);
	}

	public void setWatchVideoListener(View.OnClickListener listener)
	{
		watchVideoListener = listener;
	}

	public void setFbShareListener(View.OnClickListener listener)
	{
		fbShareListener = listener;
	}

	public void setVideoAdLoaded(boolean loaded)
	{
		videoAdLoaded = loaded;
		// The null check lets this run before onCreateDialog; the state is then applied later by
		// layoutViews.
		if (dialog != null)
		{
			if (dialog.findViewById(R.id.watchVideoButton) != null)
			{
				dialog.findViewById(R.id.watchVideoButton).setEnabled(videoAdLoaded);
				dialog.findViewById(R.id.watchVideoLayout).setEnabled(videoAdLoaded);
				System.out.println("mMediationAdLoaded = " + videoAdLoaded);
				if (!videoAdLoaded)
				{
					dialog.findViewById(R.id.watchVideoButton).setBackgroundResource(R.drawable.free_pressed);
				}
				else
				{
					dialog.findViewById(R.id.watchVideoButton).setBackgroundResource(R.drawable.buy_free_button);
				}
			}
		}
	}
}
