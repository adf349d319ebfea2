/*
 * Builds AdMob requests that follow the user's ad-consent status, and runs the consent flow.
 * requestConsentUpdate asks the consent library for the status of PUBLISHER_IDS.
 * ConsentInfoListener receives the answer and, for an UNKNOWN status in or possibly in the EEA,
 * calls showConsentForm. ConsentFormCallback then shows that form once it has loaded. The activity
 * and consentForm fields are shared with those two listeners, while buildAdRequest and
 * resetConsent are static and need only an activity.
 */
package com.dralavia.guessthepicture;

import android.app.Activity;
import android.os.Bundle;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import java.net.MalformedURLException;
import java.net.URL;

public class AdLoader {

    /**
     * AdMob publisher ids used for the consent lookup
     */
    private static final String[] PUBLISHER_IDS = {"pub-XXXXXXXXXXXXXXXX"};
    /**
     * Read by ConsentInfoListener and ConsentFormCallback for the application context and to check
     * isFinishing before showing the form.
     */
    Activity activity;
    /**
     * Assigned in showConsentForm before load() is called, so
     * ConsentFormCallback.onConsentFormLoaded can show this same instance.
     */
    ConsentForm consentForm;

    public AdLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * Create a new ad request that respects the user's consent status
     *
     * @return {@link AdRequest}
     */
    public static AdRequest buildAdRequest(Activity activity) {

        ConsentInformation consentInformation = ConsentInformation.getInstance(activity.getApplicationContext());
        // True both inside the EEA and when the location could not be determined, so an unknown
        // location takes the EEA branches below.
        boolean isInEea = consentInformation.isRequestLocationInEeaOrUnknown();
        // Stays null when none of the four status checks below match; the fallback at the end
        // relies on that.
        AdRequest adRequest = null;

        //Consent status known and user is in EU
        if (isInEea && consentInformation.getConsentStatus() == ConsentStatus.PERSONALIZED) {
            System.out.println("Consent Ad PERSON : EU +");
            // A plain request with no extras asks for personalized ads.
            adRequest = new AdRequest.Builder()
                    .build();
        }

        //Consent status known and is NON_PERSON
        if (consentInformation.getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
            System.out.println("Consent Ad NON-PERSON : -");
            // The npa=1 extra passed to the AdMob adapter asks for non-personalized ads; this
            // branch applies wherever the user is located.
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            AdRequest.Builder adRequestbuilder =
                    new AdRequest.Builder();
            adRequestbuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            adRequest = adRequestbuilder.build();
        }

        //Consent unknown and user in EU
        if (isInEea && consentInformation.getConsentStatus() == ConsentStatus.UNKNOWN) {
            System.out.println("Consent Ad NON-PERSON : EU UNKNOWN");
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            AdRequest.Builder adRequestbuilder =
                    new AdRequest.Builder();
            adRequestbuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            adRequest = adRequestbuilder.build();
        }

        //Consent unknown and user outside EU
        if (!isInEea && consentInformation.getConsentStatus() == ConsentStatus.UNKNOWN) {
            System.out.println("Consent Ad PERSON : NON EU UNKNOWN");
            // Outside the EEA an UNKNOWN status still gets a plain, personalized request.
            adRequest = new AdRequest.Builder().build();
        }

        //Fall back to non-personalized ads for any other case
        if (adRequest == null) {
            // Reached for any status and location pair the four checks left unmatched, so a built
            // request is returned in every case.
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            AdRequest.Builder adRequestbuilder =
                    new AdRequest.Builder();
            adRequestbuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            adRequest = adRequestbuilder.build();
        }

        return adRequest;
    }

    /**
     * Asynchronous: the result arrives later in ConsentInfoListener, which may open the consent
     * form through showConsentForm.
     */
    public void requestConsentUpdate() {
        ConsentInformation.getInstance(activity.getApplicationContext()).
                requestConsentInfoUpdate(PUBLISHER_IDS, new ConsentInfoListener(this));
    }

    public static void resetConsent(Activity activity) {
        ConsentInformation consentInformation =
                ConsentInformation.getInstance(activity.getApplicationContext());
        // Works on the application-wide consent instance, not on state held by this activity.
        consentInformation.reset();
    }

    public void showConsentForm() {
        URL privacyUrl = null;
        // If the URL fails to parse, the stack trace is printed and privacyUrl goes into the
        // builder as null.
        try {
            privacyUrl = new URL("http://studio.example/privacy/full-width.html");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        // The form offers both personalized and non-personalized choices; the user's pick arrives
        // in ConsentFormCallback.onConsentFormClosed, which only logs it.
        consentForm = new ConsentForm.Builder(activity, privacyUrl)
                .withListener(new ConsentFormCallback(this))
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        // Load the form; the listener shows it once it is loaded
        consentForm.load();
    }
}
