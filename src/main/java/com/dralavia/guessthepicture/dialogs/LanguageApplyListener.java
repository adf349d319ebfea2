/*
 * Handles the confirmation click for a language change that needs the user's confirmation. It
 * saves the chosen language tag, wipes game progress, switches the app locale, logs whether the
 * language changed, closes both dialogs and restarts the host activity with the housing extra set.
 */
package com.dralavia.guessthepicture.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import java.util.Locale;

class LanguageApplyListener implements View.OnClickListener
{
	final LanguageChoiceDialog dialog;


	LanguageApplyListener(LanguageChoiceDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences preferences = dialog.getActivity().getSharedPreferences("com.dralavia.picturetiles.pref_name", Context.MODE_PRIVATE);
		String chosenLocale = preferences.getString("changed_language_tag", Locale.ENGLISH.getLanguage());
		System.out.println("LANGUAGE_BUG__ chosenLocale = " + chosenLocale);
		// Uses the first selected flag; the dialog keeps at most one selected. If none is
		// selected, the stored tag (default "en") is kept.
		for (LanguageChoiceDialog.LanguageOption option : dialog.options.values()) {
			if (option.selected) {
				chosenLocale = option.languageTag;
				System.out.println("LANGUAGE_BUG__ chosenLocale foreach = " + chosenLocale);
				break;
			}
		}
		preferences.edit().putString("changed_language_tag", chosenLocale).apply();

		dialog.clearGameProgress();

		dialog.applyLocale(chosenLocale);
		// The event label is either the old language alone or "old-new", for example "en-de".
		if(chosenLocale.equals(dialog.currentLanguage))
		{
			dialog.trackEvent("dialog locale", "leaved", dialog.currentLanguage, 1);
		}
		else
		{
			dialog.trackEvent("dialog locale", "changed", dialog.currentLanguage + "-" + chosenLocale, 1);
		}
		// Dismisses both dialogs only while the confirmation fragment is still attached.
		if (dialog.confirmDialog != null && dialog.confirmDialog.isAdded()) {
			dialog.confirmDialog.dismiss();
			dialog.dismiss();
		}
		dialog.getActivity().finish();
		dialog.getActivity().getIntent().putExtra("show_housing_extra", true);
		dialog.startActivity(dialog.getActivity().getIntent());
	}
}
