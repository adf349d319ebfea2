/*
 * Closes the language dialog from its cancel button and logs a "leaved" event with the current
 * language, categorised as "native locale" or "dialog locale" by the dialog's nativeLocale flag.
 */
package com.dralavia.guessthepicture.dialogs;

import android.view.View;

class LanguageCancelListener implements View.OnClickListener
{
	final LanguageChoiceDialog dialog;


	LanguageCancelListener(LanguageChoiceDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();

		if (dialog.nativeLocale) {
			dialog.trackEvent("native locale", "leaved", dialog.currentLanguage, 1);
		} else {
			dialog.trackEvent("dialog locale", "leaved", dialog.currentLanguage, 1);
		}
	}
}
