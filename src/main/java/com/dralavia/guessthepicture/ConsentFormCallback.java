/*
 * Receives consent-form events for an AdLoader. It shows the form as soon as it has loaded, and
 * only logs errors, opening and closing.
 */
package com.dralavia.guessthepicture;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

class ConsentFormCallback extends ConsentFormListener {
    final AdLoader manager;

    ConsentFormCallback(AdLoader manager) {
        this.manager = manager;
    }

    @Override
    public void onConsentFormLoaded() {
        System.out.println("Consent form loaded");
        // The loaded form is shown only while the activity is not finishing; otherwise it stays
        // unshown.
        if (!manager.activity.isFinishing()) {
            // Relies on AdLoader.showConsentForm having stored the form before calling load().
            manager.consentForm.show();
        }
    }

    @Override
    public void onConsentFormError(String error) {
        System.out.println("Consent form error " + error);
    }

    @Override
    public void onConsentFormOpened() {
        System.out.println("Consent form displayed");
    }


    /**
     * The chosen status and ad-free preference are only logged here.
     */
    @Override
    public void onConsentFormClosed(ConsentStatus status, Boolean userPrefersAdFree) {
        System.out.println("Consent form closed");
        System.out.println("Consent form closed status " + status);
    }
}
