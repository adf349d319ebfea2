/*
 * Dismisses the owning BuyCoinsDialog's dialog on click, but only while it is showing.
 */
package com.dralavia.guessthepicture.purchase;

import android.view.View;

class CloseClickListener implements View.OnClickListener
{
	final BuyCoinsDialog owner;

	CloseClickListener(BuyCoinsDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		if (owner.dialog.isShowing())
		{
			owner.dialog.dismiss();
		}
	}
}
