/*
 * Callback that SetupListener invokes on the fragment once the store connection reports OK.
 */
package com.dralavia.guessthepicture.purchase;

public interface ConnectedListener
{
	void onConnected();
}
