/*
 * Main menu screen. onCreate first applies the stored or device language so the layout inflates
 * with it. It then copies the remove-ads flag into Settings.musicEnabled, pays a once-a-day coin
 * bonus when started from the notification, schedules the daily alarm, starts the consent update,
 * records screen metrics in Dimens and sizes the buttons. onResume hides the settings button
 * outside the EEA-or-unknown region, then either loads the banner or hides it and pins the buttons
 * to the bottom. Settings.musicEnabled gates both the banner and the in-house dialog, so it is
 * read before maybeShowHousingAd runs.
 */
package com.dralavia.guessthepicture;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.CallbackManager;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.DebugGeography;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dralavia.guessthepicture.purchase.BillingManager;
import com.dralavia.guessthepicture.dialogs.RewardDialog;
import com.dralavia.guessthepicture.model.Settings;
import com.dralavia.guessthepicture.model.Wallet;
import com.dralavia.guessthepicture.housing_ad.HousingDialogFragment;

import java.util.Locale;

public class MainMenuActivity extends Activity {

    private Button playButton;
    private Button rateButton;
    private Button moreGamesButton;
    private Button languageButton;
    private Button settingsButton;
    private Button facebookButton;

    private Button packagesButton;

    private ImageView iconImage;

    private int screenHeight;
    private int screenWidth;

    private AdView adView;


    /**
     * Number of equal slots the square-button row is split into by layoutButtons; 5 by default,
     * one fewer when the consent location is known and outside the EEA.
     */
    private int visibleButtonCount = 5;
    Activity activity;

    /**
     * Created in onCreate; onActivityResult forwards every result to it.
     */
    CallbackManager callbackManager;

    /**
     * Null when the application is not an AnalyticsApplication; sendAnalyticsEvent then drops its
     * events.
     */
    private Tracker tracker;

    private FirebaseAnalytics firebaseAnalytics;

    /**
     * True once the saved or applied language is "pt"; onCreate then hides the packages button.
     */
    private boolean mIsHiddenPackages;

    /**
     * Shows the in-house dialog on every fourth call. The counter defaults to 1 and is stored each
     * time: calls one to three write 2, 3 and 4, and the fourth reads 4, resets to 1 and shows the
     * dialog. Without a connection the counter still resets, so the dialog waits another four
     * calls. While Settings.musicEnabled is false nothing is counted.
     */
    private void maybeShowHousingAd() {
        if (!Settings.musicEnabled) return;
        SharedPreferences prefs = getSharedPreferences("housing_ad_pref_name", MODE_PRIVATE);
        int launches = prefs.getInt("count_of_launches", 1);
        if (launches >= 4) {
            prefs.edit().putInt("count_of_launches", 1).apply();
            if (ConnectionUtil.isConnected(getApplicationContext())) {
                new HousingDialogFragment().show(getFragmentManager(), "housing");
            }
        } else {
            prefs.edit().putInt("count_of_launches", launches + 1).apply();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every activity result to the Facebook callback manager after the default handling.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new BillingManager(this);
        setupLanguage();

        setContentView(R.layout.activity_main_menu);
        callbackManager = CallbackManager.Factory.create();
        activity = this;
        // The tracker comes from the custom application class; any other application type leaves
        // it null instead of crashing.
        try {
            AnalyticsApplication application = (AnalyticsApplication) getApplication();
            tracker = application.getTracker();

        } catch (ClassCastException e) {
            tracker = null;
        }

        Intent intent = getIntent();
        boolean isFromNotification = intent.getBooleanExtra("com.dralavia.picturetiles.isfromnotification", false);

        Log.i("Notification : ", "isFromBefore = " + isFromNotification);

        SharedPreferences pref = getSharedPreferences("com.dralavia.picturetiles.pref_name", Context.MODE_PRIVATE);
        // Settings.musicEnabled is true unless the remove-ads flag has been stored; the ad code
        // below and in onResume reads it.
        Settings.musicEnabled = !pref.getBoolean("com.dralavia.picturetiles.NEED_TO_REMOVE_ADS", false);

        // Whole days since the last reward are elapsed milliseconds divided by 86,400,000. For
        // example, 30 hours gives 1 and pays out, while 20 hours gives 0 and only logs a
        // double-reward attempt. With no stored time the default 0 makes the elapsed time span
        // from the epoch, so the first claim always pays.
        if (isFromNotification) {
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("com.dralavia.picturetiles.pref_name", Context.MODE_PRIVATE);

            long lastRewardTime = sharedPreferences.getLong("com.dralavia.picturetiles.lastrewardtime", 0);
            long now = System.currentTimeMillis();

            long passedTimeAfterLastReward = now - lastRewardTime;
            long diffInDays = ((passedTimeAfterLastReward) / 86400000L);
            if (diffInDays >= 1) {
                RewardDialog rewardDialog = new RewardDialog();
                rewardDialog.setRewardText(getString(R.string.youhavegot) + " " + 40 + " " + getString(R.string.coins));
                rewardDialog.show(getFragmentManager(), "Bonus Coins");
                // Clears the flag from this intent so later reads of it no longer report a
                // notification start.
                intent.removeExtra("com.dralavia.picturetiles.isfromnotification");
                Log.i("Notification : ", "isFromAfter = " + intent.getBooleanExtra("com.dralavia.picturetiles.isfromnotification", false));

                // Adds 40 coins, persists them, cancels notification 100011 and stores now as the
                // last reward time, so another claim within 24 hours is refused.
                Wallet wallet = new Wallet(getApplicationContext());
                wallet.addCoins(40);
                wallet.saveCoins(getApplicationContext());
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(100011);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putLong("com.dralavia.picturetiles.lastrewardtime", now);
                editor.apply();
                sendAnalyticsEvent("Notification Bonus", "Rewarded", null, 1);
            } else {
                Log.i("Notification : ", "Double Reward " + passedTimeAfterLastReward / 1000);
                sendAnalyticsEvent("Notification Bonus", "Double Reward Attempt", null, 1);
            }
        }
        // The daily bonus: the first start sets a daily alarm for AlarmReceiver, later starts keep it.
        Intent alarmIntent = new Intent(this, AlarmReceiver.class);
        // FLAG_NO_CREATE returns null only when no matching broadcast PendingIntent exists, so the
        // alarm is registered once; it first fires a day from now, and RTC does not wake the
        // device.
        if (PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_NO_CREATE) == null) {
            ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC,
                    System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY,
                    PendingIntent.getBroadcast(this, 0, alarmIntent, 0));
        }

        // Consent lookups on the listed test device report the EEA, which affects the
        // isRequestLocationInEeaOrUnknown checks here and in onResume.
        ConsentInformation consentInformation = ConsentInformation.getInstance(getApplicationContext());
        consentInformation.addTestDevice("5D975E508400E5997DD76CDCB8B1990B");
        consentInformation.setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);

        AdLoader loader = new AdLoader(this);
        // Requested here, before onResume builds the first ad request.
        loader.requestConsentUpdate();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Dimens must hold the screen size before layoutButtons, whose sizes all derive from it.
        Dimens.setScreenSize(metrics.widthPixels, metrics.heightPixels);


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // No extras, or extras without show_housing_extra set to true, allow the housing dialog;
        // an intent with that extra set to true skips it.
        boolean shouldShowHousingAd = false;
        if (getIntent().getExtras() != null) {
            shouldShowHousingAd = !getIntent().getExtras().getBoolean("show_housing_extra", false);
        } else {
            shouldShowHousingAd = true;
        }
        if (shouldShowHousingAd) {
            maybeShowHousingAd();
            Log.d("my_tag", "onCreate: not restarted");
        }

        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        playButton = findViewById(R.id.playButton);
        packagesButton = findViewById(R.id.packagesButton);
        rateButton = findViewById(R.id.rateButton);
        moreGamesButton = findViewById(R.id.moreGamesButton);
        languageButton = findViewById(R.id.languageButton);
        settingsButton=findViewById(R.id.settings);
        facebookButton =  findViewById(R.id.fbDialogButton);
        iconImage = findViewById(R.id.iconImage);


        settingsButton.setOnClickListener(new SettingsClickListener(this));

        // Outside the EEA with a known location one slot is dropped, so on a 1080 px wide screen
        // each slot grows from 216 to 270 px.
        if (!ConsentInformation.getInstance(getApplicationContext()).isRequestLocationInEeaOrUnknown()) {
            visibleButtonCount--;
        }

        packagesButton.setOnClickListener(new HelpClickListener(this));
        Log.d("my_tag", "mIsHiddenPackages = " + mIsHiddenPackages);
        // INVISIBLE rather than GONE, so the packages button keeps its space in the layout.
        if(mIsHiddenPackages){
            packagesButton.setVisibility(View.INVISIBLE);
        }
        playButton.setOnClickListener(new ContinueClickListener(this));
        rateButton.setOnClickListener(new RateClickListener(this));
        moreGamesButton.setOnClickListener(new MoreGamesClickListener(this));
        facebookButton.setOnClickListener(new InviteClickListener(this));
        languageButton.setOnClickListener(new LanguagesClickListener(this));


        // Runs after every view lookup and after visibleButtonCount is settled.
        layoutButtons();

        // logFirebaseEvent uses this field, so it can log only after onCreate reaches this line.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // GONE removes the settings button from the row entirely.
        if (!ConsentInformation.getInstance(getApplicationContext()).isRequestLocationInEeaOrUnknown()) {
            settingsButton.setVisibility(View.GONE);
            visibleButtonCount--;
        }
        adView = findViewById(R.id.adView);

        // The banner loads only while Settings.musicEnabled holds; otherwise it is hidden and the
        // buttons layout is aligned to the parent bottom in its place.
        if (Settings.musicEnabled) {
            MobileAds.initialize(getApplicationContext(), getString(R.string.admob_app_id));

            AdRequest adRequest = AdLoader.buildAdRequest(this);

            adView.loadAd(adRequest);

        } else {
            adView.setVisibility(View.GONE);

            RelativeLayout.LayoutParams buttonsLayoutParams =
                    (RelativeLayout.LayoutParams) findViewById(R.id.buttonsLayout).getLayoutParams();
            buttonsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
    }

    /**
     * Chooses and applies the language before setContentView, so the views inflate with its
     * resources. No stored level (-1) and no saved language marks a first run: the device language
     * is saved and the language dialog opens, with no locale applied here. A stored level above 0
     * with no saved language falls back to English and saves it. Otherwise the saved language is
     * applied.
     */
    private void setupLanguage() {
        String defaultLocaleName = Locale.getDefault().getLanguage();
        SharedPreferences settings = getSharedPreferences("com.dralavia.picturetiles.pref_name", MODE_PRIVATE);
        String currentLocale = settings.getString("changed_language_tag", "");
        int levelNumber = settings.getInt("com.dralavia.picturetiles.level_number", -1);
        System.out.println("LANGUAGE_BUG__ currentLocale = " + currentLocale);
        if (levelNumber == -1 && currentLocale.isEmpty()) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("changed_language_tag", defaultLocaleName);
            editor.apply();
            System.out.println("LANGUAGE_BUG__ defaultLocaleName = " + defaultLocaleName);
            com.dralavia.guessthepicture.dialogs.LanguageChoiceDialog languageDialog = new com.dralavia.guessthepicture.dialogs.LanguageChoiceDialog();
            languageDialog.setNativeLocale(true);
            languageDialog.show(getFragmentManager(), "language dialog");
        } else if (levelNumber > 0 && currentLocale.isEmpty()) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("changed_language_tag", "en");
            editor.apply();
            changeAppLanguage("en");
            System.out.println("LANGUAGE_BUG__ english_locale");
        } else {
            changeAppLanguage(currentLocale);
            System.out.println("LANGUAGE_BUG__ changeAppLang " + currentLocale);
        }
        // Tests the value read at the start, so on the first-run branch the freshly saved device
        // language does not set the flag; changeAppLanguage sets it as well.
        if(currentLocale.equals("pt") ){
            mIsHiddenPackages =true;
        }
    }

    /**
     * Sets the default Locale and rewrites the base context's resource configuration in place; API
     * 17 and above use setLocale, and older versions assign the locale field directly.
     */
    private void changeAppLanguage(String langName) {
        Locale locale = new Locale(langName);
        Locale.setDefault(locale);
        if(langName.equals("pt") ){
            mIsHiddenPackages =true;
        }
        Configuration config = getBaseContext().getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        System.out.println("LANGUAGE_BUG__ langName = " + langName);
        Log.d("my_tag", "lang_name = "+langName);
    }


    /**
     * The square buttons share the screen width equally. Each slot is width / visibleButtonCount
     * (integer division), the button takes 80% of it, and the rest is split into left and right
     * margins. With 1080 px and 5 slots: slot 216, button 172 after truncating 172.8, margins (216
     * - 172) / 2 = 22 each.
     */
    private void layoutButtons() {
        int buttonWidth = (int) (Dimens.getScreenWidth() / visibleButtonCount * .80f);
        int buttonMargin = (Dimens.getScreenWidth() / visibleButtonCount - buttonWidth) / 2;

        int playButtonWidth = Dimens.scaleByWidth(194f);
        int playButtonHeight = Dimens.scaleByHeight(85f);

        int iconImageWidth = Dimens.scaleByWidth(440f);
        int iconImageHeight = Dimens.scaleByHeight(340f);

        // Places the icon halfway down the space above a play-button-high band centred on the
        // screen middle. With a 1920 px screen, a 100 px play height and a 400 px icon: (960 - 50
        // - 400) / 2 = 255.
        int iconImageTopMargin = (screenHeight / 2 - playButtonHeight / 2 - iconImageHeight) / 2;

        Dimens.scaleByWidth(10f);

        // The parameter objects are changed in place without setLayoutParams; this runs in
        // onCreate before the first layout pass, which picks up the new values.
        LinearLayout.LayoutParams moreGamesButtonParams = (LinearLayout.LayoutParams) moreGamesButton.getLayoutParams();
        LinearLayout.LayoutParams rateButtonParams = (LinearLayout.LayoutParams) rateButton.getLayoutParams();
        LinearLayout.LayoutParams languageButtonParams = (LinearLayout.LayoutParams) languageButton.getLayoutParams();
        LinearLayout.LayoutParams settingsButtonParams = (LinearLayout.LayoutParams) settingsButton.getLayoutParams();
        LinearLayout.LayoutParams facebookButtonParams = (LinearLayout.LayoutParams) facebookButton.getLayoutParams();


        RelativeLayout.LayoutParams playButtonParams = (RelativeLayout.LayoutParams) playButton.getLayoutParams();
        RelativeLayout.LayoutParams packagesButtonParams = (RelativeLayout.LayoutParams) packagesButton.getLayoutParams();
        RelativeLayout.LayoutParams iconImageParams = (RelativeLayout.LayoutParams) iconImage.getLayoutParams();

        moreGamesButtonParams.width = buttonWidth;
        // Height equals width, so each small button is square.
        moreGamesButtonParams.height = buttonWidth;
        moreGamesButtonParams.rightMargin = buttonMargin;
        moreGamesButtonParams.leftMargin = buttonMargin;

        rateButtonParams.width = buttonWidth;
        rateButtonParams.height = buttonWidth;
        rateButtonParams.rightMargin = buttonMargin;
        rateButtonParams.leftMargin = buttonMargin;

        facebookButtonParams.width = buttonWidth;
        facebookButtonParams.height = buttonWidth;
        facebookButtonParams.rightMargin = buttonMargin;
        facebookButtonParams.leftMargin = buttonMargin;

        languageButtonParams.width = buttonWidth;
        languageButtonParams.height = buttonWidth;
        languageButtonParams.rightMargin = buttonMargin;
        languageButtonParams.leftMargin = buttonMargin;


        settingsButtonParams.width=buttonWidth;
        settingsButtonParams.height=buttonWidth;
        settingsButtonParams.rightMargin=buttonMargin;
        settingsButtonParams.leftMargin=buttonMargin;

        iconImageParams.height = iconImageHeight;
        iconImageParams.width = iconImageWidth;
        iconImageParams.topMargin = iconImageTopMargin;

        playButtonParams.height = playButtonHeight;
        playButtonParams.width = playButtonWidth;
        int buttonCenterY = Dimens.getScreenHeight() / 2;
        // The play button's top sits a quarter of its own height below the vertical middle of the
        // screen.
        playButtonParams.topMargin = buttonCenterY + playButtonHeight / 4;

        packagesButtonParams.height = playButtonHeight;
        packagesButtonParams.width = playButtonWidth;
        packagesButtonParams.topMargin = Dimens.scaleByHeight(15f);
    }


     /**
      * Logs an event carrying action, label and value parameters; firebaseAnalytics is set at the
      * end of onCreate.
      */
     final void logFirebaseEvent(String eventName, String action, String label, int value) {
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        bundle.putString("label", label);
        bundle.putInt(FirebaseAnalytics.Param.VALUE, value);
        firebaseAnalytics.logEvent(eventName, bundle);
    }

     /**
      * A null category, action or label is left unset while the value is always set; with no
      * tracker the built event is dropped.
      */
     final void sendAnalyticsEvent(String category, String action, String label, int value) {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        if (category != null) {
            builder.setCategory(category);
        }
        if (action != null) {
            builder.setAction(action);
        }
        if (label != null) {
            builder.setLabel(label);
        }
        builder.setValue(value);
        if (tracker == null) return;
        tracker.send(builder.build());
    }
}
