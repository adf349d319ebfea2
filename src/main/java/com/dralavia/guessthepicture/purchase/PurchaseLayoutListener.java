/*
 * Starts the purchase flow for productIds[index] when a whole offer row is tapped; this is the
 * same action as PurchaseButtonListener for that row's button.
 */
package com.dralavia.guessthepicture.purchase;

import android.view.View;

class PurchaseLayoutListener implements View.OnClickListener
{
	final BuyCoinsDialog owner;
	final int index;

	PurchaseLayoutListener(BuyCoinsDialog owner, int index)
	{
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void onClick(View v)
	{
		owner.manager.launchPurchaseFlow(BillingManager.productIds[index]);
	}
}
