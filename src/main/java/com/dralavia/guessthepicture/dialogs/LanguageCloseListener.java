/*
 * Closes the language dialog from its close button and logs a "leaved" event with the current
 * language, as "native locale" when nativeLocale is set and as "dialog locale" otherwise.
 */
package com.dralavia.guessthepicture.dialogs;

import android.view.View;

class LanguageCloseListener implements View.OnClickListener
{
	final LanguageChoiceDialog dialog;


	LanguageCloseListener(LanguageChoiceDialog dialog)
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
