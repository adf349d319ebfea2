/*
 * Restores ad removal from the account's purchase history after billing setup. For each record, a
 * purchase that is not ad removal triggers onSecondaryAction on a GameCallbacks activity. The
 * first ad-removal record saves the remove-ads flag, clears Settings.musicEnabled, fires both
 * callbacks and stops the scan. The response code is not checked; only a null or empty list
 * returns early.
 */
package com.dralavia.guessthepicture.purchase;

import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.dralavia.guessthepicture.GameCallbacks;
import com.dralavia.guessthepicture.model.Settings;

import java.util.List;

class PurchaseHistoryListener implements PurchaseHistoryResponseListener
{
	final SetupListener owner;

	PurchaseHistoryListener(SetupListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onPurchaseHistoryResponse(int responseCode, List<Purchase> purchasesList)
	{
		if (purchasesList == null || purchasesList.isEmpty())
		{
			return;
		}
		for (Purchase purchase : purchasesList)
		{
			// Process the result.
			System.out.println("BILLING_MANAGER history purchase = " + purchase.toString());
			if (purchase.getSku().equals(BillingManager.productIds[BillingManager.productIds.length - 1]))
			{
				owner.manager.activity.getSharedPreferences("com.dralavia.picturetiles.pref_name", Context.MODE_PRIVATE).edit().putBoolean("com.dralavia.picturetiles.NEED_TO_REMOVE_ADS", true).apply();
				Settings.musicEnabled = false;
				if (owner.manager.activity instanceof GameCallbacks)
				{
					((GameCallbacks) owner.manager.activity).onSecondaryAction();
					((GameCallbacks) owner.manager.activity).onPrimaryAction();
				}
				// Stops at the ad-removal record, so later entries in the list get no callbacks.
				break;
			}
			else
			{
				if (owner.manager.activity instanceof GameCallbacks)
				{
					((GameCallbacks) owner.manager.activity).onSecondaryAction();
				}
			}
		}
	}
}
