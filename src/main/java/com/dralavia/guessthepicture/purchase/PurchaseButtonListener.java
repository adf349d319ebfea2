/*
 * Starts the store purchase flow for productIds[index] through the dialog's BillingManager when
 * the offer's button is tapped.
 */
package com.dralavia.guessthepicture.purchase;

import android.view.View;

class PurchaseButtonListener implements View.OnClickListener
{
	final BuyCoinsDialog owner;
	final int index;

	PurchaseButtonListener(BuyCoinsDialog owner, int index)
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
