/*
 * Handles the language dialog's OK button. It takes the selected flag, or English if none is
 * selected. In native-locale mode it saves the choice, clears progress, applies the locale and
 * restarts the activity at once. Otherwise it closes the dialog when the language is unchanged, or
 * shows an AreYouSureDialog for a different one.
 */
package com.dralavia.guessthepicture.dialogs;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.dralavia.guessthepicture.R;

import java.util.Locale;

class LanguageOkListener implements View.OnClickListener
{
	final LanguageChoiceDialog dialog;
	final SharedPreferences preferences;


	LanguageOkListener(LanguageChoiceDialog dialog, SharedPreferences preferences)
	{
		this.dialog = dialog;
		this.preferences = preferences;
	}

	@Override
	public void onClick(View v)
	{
		LanguageChoiceDialog.LanguageOption selectedOption = null;
		for (LanguageChoiceDialog.LanguageOption option : dialog.options.values()) {
			if (option.selected) {
				selectedOption = option;
				break;
			}
		}
		// With nothing selected, the English flag is highlighted and a new English option is built
		// only to supply its "en" tag; that option is not added to the map.
		if (selectedOption == null) {
			dialog.selectFlag(Locale.ENGLISH.getLanguage());
			selectedOption = dialog.new LanguageOption(Locale.ENGLISH.getLanguage(), dialog.rootView.findViewById(R.id.englishImage), R.drawable.english_flag, R.drawable.english_flag_checked);
		}

		// This path saves the choice and clears progress even when the language is unchanged; only
		// the logged action differs, "leaved" or "changed".
		if (dialog.nativeLocale) {
			preferences.edit().putString("changed_language_tag", selectedOption.languageTag).apply();
			dialog.clearGameProgress();
			if(selectedOption.languageTag.equals(dialog.currentLanguage))
			{
				dialog.trackEvent("native locale", "leaved", dialog.currentLanguage, 1);
			}
			else
			{
				dialog.trackEvent("native locale", "changed", dialog.currentLanguage + "-" + selectedOption.languageTag, 1);
			}

			dialog.applyLocale(selectedOption.languageTag);
			dialog.dismiss();
			dialog.getActivity().finish();
			dialog.getActivity().getIntent().putExtra("show_housing_extra", true);
			dialog.startActivity(dialog.getActivity().getIntent());
		} else {
			// The comparison uses the language read when the dialog was created.
			if (selectedOption.languageTag.equals(dialog.currentLanguage)) {
				dialog.dismiss();
				Log.d("my_tag", "nothing selected");
			} else {
				// The apply listener does the saving and restart once the user confirms; it reads
				// the selection again from the options map.
				dialog.confirmDialog = new AreYouSureDialog();
				dialog.confirmDialog.setOkClickListener(dialog.applyListener);
				dialog.confirmDialog.show(dialog.getFragmentManager(), "confirmation");
			}
		}
	}

}
