/*
 * Shows a language picker with seven flag images, keyed in a map by view id, of which at most one
 * is marked selected. onCreateDialog builds the options, preselects the stored language, attaches
 * the OK, cancel and close listeners, and sizes the layout. Those package-level listeners read the
 * fields directly: options, currentLanguage, nativeLocale, confirmDialog and rootView. They call
 * back into selectFlag, applyLocale, clearGameProgress and trackEvent. When nativeLocale is set,
 * OK applies the choice at once. Otherwise a different language goes through an AreYouSureDialog
 * whose OK button runs applyListener.
 */
package com.dralavia.guessthepicture.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dralavia.guessthepicture.AnalyticsApplication;
import com.dralavia.guessthepicture.Dimens;
import com.dralavia.guessthepicture.R;
import com.dralavia.guessthepicture.model.GameCategory;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LanguageChoiceDialog extends DialogFragment implements View.OnClickListener {
	/**
	 * Created once per instance and handed to the confirmation dialog as its OK handler.
	 */
	View.OnClickListener applyListener;
	Map<Integer, LanguageOption> options;
	String currentLanguage;
	/**
	 * Set by the OK listener when confirmation is needed, so the apply listener can dismiss it.
	 */
	AreYouSureDialog confirmDialog;
	boolean nativeLocale = false;
	private Tracker tracker;
	View rootView;


	//the flag is false by default and is set through setNativeLocale

	public LanguageChoiceDialog() {
		applyListener = new LanguageApplyListener(this);
	}

	/**
	 * Only flag views are registered with this listener, so the id lookup finds an option.
	 * Selecting a new flag clears all the others first, which keeps a single selection; clicking
	 * the selected flag changes nothing.
	 */
	@Override
	public void onClick(View v) {
		LanguageOption clickedLangOption = options.get(v.getId());
		if (!clickedLangOption.selected) {
			for (LanguageOption o : options.values()) {
				o.setSelected(false);
			}
			clickedLangOption.setSelected(true);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Inflated with no parent, so the root view has no layout params until setContentView
		// attaches it.
		rootView = getActivity().getLayoutInflater().inflate(R.layout.language_choice_dialog, null);
		options = new HashMap<>();
		options.put(R.id.englishImage, new LanguageOption("en", rootView.findViewById(R.id.englishImage), R.drawable.english_flag, R.drawable.english_flag_checked));
		options.put(R.id.germanImage, new LanguageOption("de", rootView.findViewById(R.id.germanImage), R.drawable.german_flag, R.drawable.german_flag_checked));
		options.put(R.id.frenchImage, new LanguageOption("fr", rootView.findViewById(R.id.frenchImage), R.drawable.french_flag, R.drawable.french_flag_checked));
		options.put(R.id.italianImage, new LanguageOption("it", rootView.findViewById(R.id.italianImage), R.drawable.italian_flag, R.drawable.italian_flag_checked));
		options.put(R.id.spanishImage, new LanguageOption("es", rootView.findViewById(R.id.spanishImage), R.drawable.spanish_flag, R.drawable.spanish_flag_checked));
		options.put(R.id.portuguesImage, new LanguageOption("pt", rootView.findViewById(R.id.portuguesImage), R.drawable.porto_flag, R.drawable.porto_flag_checked));
		options.put(R.id.russianImage, new LanguageOption("ru", rootView.findViewById(R.id.russianImage), R.drawable.russian_flag, R.drawable.russian_flag_checked));
		// Resets every flag to its unselected image before the stored language is marked below.
		for (LanguageOption option : options.values()) {
			option.flagView.setOnClickListener(this);
			option.setSelected(false);
		}
		// If the application is not an AnalyticsApplication, the tracker stays null and trackEvent
		// sends nothing.
		try {
			tracker = ((AnalyticsApplication) getActivity().getApplication()).getTracker();
		} catch (ClassCastException e) {
		}
		SharedPreferences preferences = getActivity().getSharedPreferences("com.dralavia.picturetiles.pref_name", Context.MODE_PRIVATE);
		// The language saved by the last apply, defaulting to "en". It is kept for the listeners
		// to compare against; if it matches none of the seven tags, no flag is preselected.
		currentLanguage = preferences.getString("changed_language_tag", Locale.ENGLISH.getLanguage());
		selectFlag(currentLanguage);

		rootView.findViewById(R.id.okButton).setOnClickListener(new LanguageOkListener(this, preferences));

		rootView.findViewById(R.id.cancelButton).setOnClickListener(new LanguageCancelListener(this));
		rootView.findViewById(R.id.closeButton).setOnClickListener(new LanguageCloseListener(this));

		//create dialog itself
		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(rootView);

		// Must run after setContentView: rootView.getLayoutParams() is null for a view inflated
		// without a parent until the dialog attaches it.
		layoutViews();
		return dialog;
	}

	/**
	 * Marks the first option whose tag matches. Other options are left as they are, so callers
	 * rely on the earlier reset or onClick to keep one selection.
	 */
	final void selectFlag(String langName) {
		for (LanguageOption option : options.values()) {
			if (option.languageTag.equals(langName)) {
				option.setSelected(true);
				break;
			}
		}
	}

	/**
	 * Builds a Locale from the bare language tag, for example "de". It sets that Locale as the JVM
	 * default and on the base context's resource configuration; the restart that follows reloads
	 * strings in that language.
	 */
	final void applyLocale(String langName) {
		System.out.println("LANGUAGE_BUG__ langName = " + langName);
		Locale locale = new Locale(langName);
		Locale.setDefault(locale);
		Configuration config = getActivity().getBaseContext().getResources().getConfiguration();
		config.locale = locale;
		System.out.println("LANGUAGE_BUG__ locale = " + locale);
		getActivity().getBaseContext().getResources().updateConfiguration(config, getActivity().getBaseContext().getResources().getDisplayMetrics());
	}

	private void layoutViews() {
		LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) rootView.findViewById(R.id.titleLayout).getLayoutParams();
		titleParams.height = Dimens.scaleByHeight(85);
		RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) rootView.findViewById(R.id.closeButton).getLayoutParams();
		// The close button is a square sized by the screen diagonal.
		closeParams.width = closeParams.height = Dimens.scaleByDiagonal(50);

		LinearLayout.LayoutParams[] languageLayoutParams = new LinearLayout.LayoutParams[4];
		languageLayoutParams[0] = (LinearLayout.LayoutParams) rootView.findViewById(R.id.langLayout_1).getLayoutParams();
		languageLayoutParams[1] = (LinearLayout.LayoutParams) rootView.findViewById(R.id.langLayout_2).getLayoutParams();
		languageLayoutParams[2] = (LinearLayout.LayoutParams) rootView.findViewById(R.id.langLayout_3).getLayoutParams();
		languageLayoutParams[3] = (LinearLayout.LayoutParams) rootView.findViewById(R.id.langLayout_4).getLayoutParams();

		LinearLayout.LayoutParams[] flagParams = new LinearLayout.LayoutParams[7];
		flagParams[0] = (LinearLayout.LayoutParams) rootView.findViewById(R.id.englishImage).getLayoutParams();
		flagParams[1] = (LinearLayout.LayoutParams) rootView.findViewById(R.id.germanImage).getLayoutParams();
		flagParams[2] = (LinearLayout.LayoutParams) rootView.findViewById(R.id.frenchImage).getLayoutParams();
		flagParams[3] = (LinearLayout.LayoutParams) rootView.findViewById(R.id.italianImage).getLayoutParams();
		flagParams[4] = (LinearLayout.LayoutParams) rootView.findViewById(R.id.spanishImage).getLayoutParams();
		flagParams[5] = (LinearLayout.LayoutParams) rootView.findViewById(R.id.portuguesImage).getLayoutParams();
		flagParams[6] = (LinearLayout.LayoutParams) rootView.findViewById(R.id.russianImage).getLayoutParams();

		int imageWidth = Dimens.scaleByWidth(100);
		int imageHeight = Dimens.scaleByHeight(70);

		int langLayoutHeight = Dimens.scaleByHeight(110);
		int langLayoutMargin = Dimens.scaleByHeight(10);

		// Each of the four rows gets the same height and top margin; this is relied on when the
		// root height is computed below.
		for (LinearLayout.LayoutParams p : languageLayoutParams) {
			p.height = langLayoutHeight;
			p.topMargin = langLayoutMargin;
		}
		for (LinearLayout.LayoutParams p : flagParams) {
			p.width = imageWidth;
			p.height = imageHeight;
		}

		int bottomHeight = Dimens.scaleByHeight(85);
		rootView.findViewById(R.id.bottomLayout).getLayoutParams().height = bottomHeight;
		int buttonWidth = Dimens.scaleByWidth(120);
		int buttonHeight = Dimens.scaleByHeight(70);
		rootView.findViewById(R.id.okButton).getLayoutParams().width = buttonWidth;
		rootView.findViewById(R.id.okButton).getLayoutParams().height = buttonHeight;
		rootView.findViewById(R.id.cancelButton).getLayoutParams().width = buttonWidth;
		rootView.findViewById(R.id.cancelButton).getLayoutParams().height = buttonHeight;

		// For example, a 1080 px wide screen gives a 1026 px dialog.
		rootView.getLayoutParams().width = (int) (0.95f * Dimens.getScreenWidth());
		// The root height is the sum of the title, four rows with their top margins, and the
		// bottom bar; with unscaled values this is 85 + 4×110 + 4×10 + 85 = 650.
		rootView.getLayoutParams().height = titleParams.height + langLayoutHeight * languageLayoutParams.length + bottomHeight + langLayoutMargin * languageLayoutParams.length;

		float titleTextSize = Dimens.computeDiagonalDp(getActivity().getWindowManager(), 20);
		float langTextSize = Dimens.computeDiagonalDp(getActivity().getWindowManager(), 16);

		((TextView) rootView.findViewById(R.id.titleTxt)).setTextSize(titleTextSize);
		((RelativeLayout.LayoutParams) rootView.findViewById(R.id.titleTxt).getLayoutParams()).bottomMargin = Dimens.scaleByHeight(7);

		((TextView) rootView.findViewById(R.id.englishTitle)).setTextSize(langTextSize);
		((TextView) rootView.findViewById(R.id.germanTitle)).setTextSize(langTextSize);
		((TextView) rootView.findViewById(R.id.frenchTitle)).setTextSize(langTextSize);
		((TextView) rootView.findViewById(R.id.italianTitle)).setTextSize(langTextSize);
		((TextView) rootView.findViewById(R.id.spanishTitle)).setTextSize(langTextSize);
		((TextView) rootView.findViewById(R.id.portuguesTitle)).setTextSize(langTextSize);
		((TextView) rootView.findViewById(R.id.russianTitle)).setTextSize(langTextSize);
	}

	/**
	 * Resets saved game state when the language changes. The seven progress keys are removed for
	 * each category by appending that category's suffix. The unsuffixed keys are then set to
	 * starting values: level 1, 100 coins, 5 remaining tiles, an empty tile bitmap and cleared
	 * letter flags.
	 */
	final void clearGameProgress() {
		SharedPreferences preferences = getActivity().getSharedPreferences("com.dralavia.picturetiles.pref_name", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		String[] keysWithSuffix = new String[]{"com.dralavia.picturetiles.level_number",
				"com.dralavia.picturetiles.tiles_bitmap",
				"com.dralavia.picturetiles.first_letter",
				"com.dralavia.picturetiles.clear_letters",
				"com.dralavia.picturetiles.remaining_tiles",
				"com.dralavia.picturetiles.level_letters",
				"com.dralavia.picturetiles.opened_tiles"};

		for (GameCategory category : GameCategory.values()) {
			String suffix = category.getCategory();
			for (String key : keysWithSuffix) {
				editor.remove(key + suffix);
			}
		}

		// Putting a null string removes level_letters. All these edits are applied together by the
		// apply call at the end.
		editor.putLong("com.dralavia.picturetiles.tiles_bitmap", 0)
				.putBoolean("com.dralavia.picturetiles.first_letter", false)
				.putBoolean("com.dralavia.picturetiles.clear_letters", false)
				.putInt("com.dralavia.picturetiles.remaining_tiles", 5)
				.putInt("com.dralavia.picturetiles.wallet_coins", 100)
				.putInt("com.dralavia.picturetiles.level_number", 1)
				.putString("com.dralavia.picturetiles.level_letters", null);

		// The install-links list lives in a separate preferences file, so it is removed and
		// applied on its own.
		SharedPreferences housingAdPreferences = getActivity().getSharedPreferences("housing_ad_pref_name", Context.MODE_PRIVATE);
		housingAdPreferences.edit().remove("games_links_for_install").apply();

		editor.apply();
	}

	/**
	 * Must be called before the user presses OK. When set, OK saves and restarts without a
	 * confirmation dialog, and events are logged under "native locale".
	 */
	public void setNativeLocale(boolean nativeLocale) {
		this.nativeLocale = nativeLocale;
	}

	/**
	 * Null fields are left out of the event, while the value is always sent. With no tracker, the
	 * call does nothing.
	 */
	final void trackEvent(String category, String action, String label, int value) {
		HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
		if (category != null) {
			eventBuilder.setCategory(category);
		}
		if (action != null) {
			eventBuilder.setAction(action);
		}
		if (label != null) {
			eventBuilder.setLabel(label);
		}
		eventBuilder.setValue(value);

		if (tracker != null) {
			tracker.send(eventBuilder.build());
		}
	}

	/**
	 * Pairs a language tag with its flag view and two backgrounds; setSelected keeps the flag's
	 * image in step with the selected field.
	 */
	class LanguageOption {
		String languageTag;
		boolean selected;
		private ImageView flagView;
		private int unselectedFlagRes;
		private int selectedFlagRes;

		LanguageOption(String languageTag, ImageView flagView, int unselectedImageRes, int selectedImageRes) {
			selected = false;
			this.languageTag = languageTag;
			this.flagView = flagView;
			unselectedFlagRes = unselectedImageRes;
			selectedFlagRes = selectedImageRes;
		}

		void setSelected(boolean selected) {
			this.selected = selected;
			if (selected) {
				flagView.setBackgroundResource(selectedFlagRes);
			} else {
				flagView.setBackgroundResource(unselectedFlagRes);
			}
		}
	}
}
