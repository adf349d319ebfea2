/*
 * Finishes a purchase once the store confirms consumption: it credits the product's coins to a new
 * Wallet and saves them, records ad removal when the SKU is the last product id, and notifies the
 * activity through GameCallbacks. A non-OK consume result does nothing, so nothing is credited.
 * Analytics events fire for each successful consume, plus a one-time first-purchase event guarded
 * by a preference flag.
 */
package com.dralavia.guessthepicture.purchase;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.dralavia.guessthepicture.GameCallbacks;
import com.dralavia.guessthepicture.model.Settings;
import com.dralavia.guessthepicture.model.Wallet;

class ConsumeListener implements ConsumeResponseListener
{
	final Purchase purchase;
	final BillingManager manager;

	ConsumeListener(BillingManager manager, Purchase purchase)
	{
		this.manager = manager;
		this.purchase = purchase;
	}

	@Override
	public void onConsumeResponse(int responseCode, String purchaseToken)
	{
		if (responseCode == BillingClient.BillingResponse.OK)
		{
			Wallet wallet = new Wallet(manager.activity.getApplicationContext());
			wallet.addCoins(BillingManager.productCoins.get(purchase.getSku()));
			wallet.saveCoins(manager.activity.getApplicationContext());
			SharedPreferences sharedPreferences = manager.activity.getSharedPreferences("com.dralavia.picturetiles.pref_name", Context.MODE_PRIVATE);
			// The last productIds entry is the ad-removal item; clearing Settings.musicEnabled is
			// what makes BuyCoinsDialog hide that row.
			if (purchase.getSku().equals(BillingManager.productIds[BillingManager.productIds.length - 1]))
			{
				Settings.musicEnabled = false;
				sharedPreferences.edit().putBoolean("com.dralavia.picturetiles.NEED_TO_REMOVE_ADS", true).apply();
				if (manager.activity instanceof GameCallbacks)
				{
					((GameCallbacks) manager.activity).onSecondaryAction();
					((GameCallbacks) manager.activity).onPrimaryAction();
				}
			}
			// Runs for every product, so after ad removal onSecondaryAction is called twice.
			if (manager.activity instanceof GameCallbacks)
			{
				((GameCallbacks) manager.activity).onSecondaryAction();
			}
			if (manager.analytics != null)
			{
				// The default of true means the first successful purchase logs
				// first_time_purchased, and the flag is then cleared so it never repeats.
				if (sharedPreferences.getBoolean("com.dralavia.picturetiles.IS_PURCHASED_FIRST_TIME", true))
				{
					sharedPreferences.edit().putBoolean("com.dralavia.picturetiles.IS_PURCHASED_FIRST_TIME", false).apply();
					manager.analytics.logEvent("first_time_purchased", null);
				}
				manager.analytics.logEvent("purchase_item", null);
			}
		}
	}
}
