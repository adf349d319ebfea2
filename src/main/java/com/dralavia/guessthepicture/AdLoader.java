package com.dralavia.guessthepicture;

import android.app.Activity;
import android.os.Bundle;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Wraps the consent lookups and the consent form for one activity; ConsentFormCallback reads
 * activity and consentForm directly.
 */
public class AdLoader {

    /**
     * AdMob publisher ids used for the consent lookup
     */
    private static final String[] PUBLISHER_IDS = {"pub-XXXXXXXXXXXXXXXX"};
    Activity activity;
    ConsentForm consentForm;

    public AdLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * Create a new ad request that respects the user's consent status
     *
     * @return {@link com.google.android.gms.ads.d_2}
     */
    public static com.google.android.gms.ads.d_2 buildAdRequest(Activity activity) {

        ConsentInformation consentInformation = ConsentInformation.a(activity.getApplicationContext());
        boolean isInEea = consentInformation.d();
        com.google.android.gms.ads.d_2 adRequest = null;

        //Consent status known and user is in EU
        if (isInEea && consentInformation.a() == ConsentStatus.PERSONALIZED) {
            System.out.println("Consent Ad PERSON : EU +");
            adRequest = new com.google.android.gms.ads.d_2.a_2()
                    .a();
        }

        //Consent status known and is NON_PERSON
        if (consentInformation.a() == ConsentStatus.NON_PERSONALIZED) {
            System.out.println("Consent Ad NON-PERSON : -");
            Bundle extras = new Bundle();
            // The "npa" extra set to "1" on AdMobAdapter asks for non-personalized ads.
            extras.putString("npa", "1");

            com.google.android.gms.ads.d_2.a_2 adRequestbuilder =
                    new com.google.android.gms.ads.d_2.a_2();
            adRequestbuilder.a(AdMobAdapter.class, extras);
            adRequest = adRequestbuilder.a();
        }

        //Consent unknown and user in EU
        if (isInEea && consentInformation.a() == ConsentStatus.UNKNOWN) {
            System.out.println("Consent Ad NON-PERSON : EU UNKNOWN");
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            com.google.android.gms.ads.d_2.a_2 adRequestbuilder =
                    new com.google.android.gms.ads.d_2.a_2();
            adRequestbuilder.a(AdMobAdapter.class, extras);
            adRequest = adRequestbuilder.a();
        }

        //Consent unknown and user outside EU
        if (!isInEea && consentInformation.a() == ConsentStatus.UNKNOWN) {
            System.out.println("Consent Ad PERSON : NON EU UNKNOWN");
            adRequest = new com.google.android.gms.ads.d_2.a_2().a();
        }

        //Fall back to non-personalized ads for any other case
        if (adRequest == null) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            com.google.android.gms.ads.d_2.a_2 adRequestbuilder =
                    new com.google.android.gms.ads.d_2.a_2();
            adRequestbuilder.a(AdMobAdapter.class, extras);
            adRequest = adRequestbuilder.a();
        }

        return adRequest;
    }

    public void requestConsentUpdate() {
        // The listener may open the consent form once the status for PUBLISHER_IDS comes back.
        ConsentInformation.a(activity.getApplicationContext()).
                a(PUBLISHER_IDS, new ConsentInfoListener(this));
    }

    public static void resetConsent(Activity activity) {
        ConsentInformation consentInformation =
                ConsentInformation.a(activity.getApplicationContext());
        consentInformation.h();
    }

    public void showConsentForm() {
        URL privacyUrl = null;
        try {
            // The literal is well formed, so the catch exists only for the checked exception;
            // privacyUrl would otherwise stay null.
            privacyUrl = new URL("http://studio.example/privacy/full-width.html");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        // Assigned to the field before loading, so ConsentFormCallback can reach it through
        // manager.consentForm when loading finishes.
        consentForm = new ConsentForm.Builder(activity, privacyUrl)
                .a(new ConsentFormCallback(this))
                .c()
                .b()
                .a();
        // Load the form; the listener shows it once it is loaded
        consentForm.a();
    }
}
