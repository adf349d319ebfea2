/*
 * Wraps the Play Billing client for five coin packs and one ad-removal item. The constructor
 * replaces any earlier static client, registers itself as the purchase listener and starts a
 * connection whose result goes to SetupListener. Purchases reported as OK whose SKU matches a
 * known product id are consumed via handlePurchase, and ConsumeListener credits coins only after
 * consumption succeeds. launchPurchaseFlow opens the store UI for a single product id.
 */
package com.dralavia.guessthepicture.purchase;

import android.app.Activity;
import android.app.DialogFragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.List;

public class BillingManager implements PurchasesUpdatedListener
{
	/**
	 * Order matters: index i pairs with coinAmounts[i] and with the buy dialog's row index, and
	 * the last entry is treated as the ad-removal item by the listeners.
	 */
	static final String[] productIds = {"com.dralavia.gtp_200coins", "com.dralavia.gtp_500coins", "com.dralavia.gtp_1000coins", "com.dralavia.gtp_2000coins", "com.dralavia.gtp_5000coins", "com.dralavia.gtp_removeads"};
	/**
	 * The ad-removal item grants 0 coins.
	 */
	private static final int[] coinAmounts = {200, 500, 1000, 2000, 5000, 0};
	static HashMap<String, Integer> productCoins;
	/**
	 * Static so a new manager can end the previous connection before replacing it; SetupListener
	 * also reads it directly.
	 */
	static BillingClient billingClient;
	Activity activity;
	/**
	 * SetupListener notifies this fragment once setup succeeds, but only if it implements
	 * ConnectedListener.
	 */
	DialogFragment fragment;
	FirebaseAnalytics analytics;

	static
	{
		productCoins = new HashMap<>();
		productCoins.put(productIds[0], coinAmounts[0]);
		productCoins.put(productIds[1], coinAmounts[1]);
		productCoins.put(productIds[2], coinAmounts[2]);
		productCoins.put(productIds[3], coinAmounts[3]);
		productCoins.put(productIds[4], coinAmounts[4]);
		productCoins.put(productIds[5], coinAmounts[5]);
	}

	public BillingManager(Activity activity)
	{
		this.activity = activity;
		analytics = FirebaseAnalytics.getInstance(activity.getApplicationContext());
		if (billingClient != null)
		{
			billingClient.endConnection();
		}
		billingClient = BillingClient.newBuilder(activity).setListener(this).build();
		billingClient.startConnection(new SetupListener(this));
	}

	@Override
	public void onPurchasesUpdated(int responseCode, List<Purchase> purchases)
	{
		if (responseCode == BillingClient.BillingResponse.OK && purchases != null)
		{
			System.out.println("BILLING updated");
			for (Purchase purchase : purchases)
			{
				// Purchases with unknown SKUs are skipped; ids are distinct, so each matching
				// purchase is consumed once.
				for (String id : productIds)
				{
					if (id.equals(purchase.getSku()))
					{
						handlePurchase(purchase);
					}
				}
			}
		}
	}

	void handlePurchase(Purchase purchase)
	{
		ConsumeResponseListener listener = new ConsumeListener(this, purchase);
		// Consumption is asynchronous; nothing is credited until ConsumeListener sees an OK
		// response.
		billingClient.consumeAsync(purchase.getPurchaseToken(), listener);
	}

	void launchPurchaseFlow(String productId)
	{
		BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
		builder.setSku(productId);
		builder.setType(BillingClient.SkuType.INAPP);
		BillingFlowParams flowParams = builder.build();
		billingClient.launchBillingFlow(activity, flowParams);
	}
}
