/*
 * Reacts to the billing connection result. On OK it notifies the manager's fragment if it is a
 * ConnectedListener, then passes every owned in-app purchase returned by queryPurchases to
 * handlePurchase so it is consumed and credited. It then requests the purchase history, which
 * PurchaseHistoryListener uses to restore ad removal. Any other response code, and a
 * disconnection, do nothing.
 */
package com.dralavia.guessthepicture.purchase;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;

class SetupListener implements BillingClientStateListener
{
	final BillingManager manager;

	SetupListener(BillingManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void onBillingServiceDisconnected()
	{
	}

	@Override
	public void onBillingSetupFinished(int billingResponseCode)
	{
		if (billingResponseCode == BillingClient.BillingResponse.OK)
		{
			// The billing client is ready. You can query purchase here.
			if (manager.fragment != null && manager.fragment instanceof ConnectedListener)
			{
				((ConnectedListener) manager.fragment).onConnected();
			}
			Purchase.PurchasesResult result = BillingManager.billingClient.queryPurchases(BillingClient.SkuType.INAPP);
			if (result.getPurchasesList() != null)
			{
				for (Purchase purchase : result.getPurchasesList())
				{
					if (purchase != null)
					{
						// Unlike onPurchasesUpdated, there is no product-id check here before
						// consuming.
						manager.handlePurchase(purchase);
					}
				}
			}
			BillingManager.billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryListener(this));
		}
	}
}
