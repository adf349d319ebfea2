/*
 * Receives the result of AdLoader.requestConsentUpdate and opens the consent form only for an
 * UNKNOWN status in, or possibly in, the EEA. Every other outcome, including a failed update, is
 * just logged.
 */
package com.dralavia.guessthepicture;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

class ConsentInfoListener implements ConsentInfoUpdateListener {
    final AdLoader manager;

    ConsentInfoListener(AdLoader manager) {
        this.manager = manager;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus s) {
        System.out.println("Consent info updated " + s);

        // Both conditions must hold: a known status, or a location known to be outside the EEA,
        // opens no form.
        if (ConsentInformation.getInstance(manager.activity.getApplicationContext()).isRequestLocationInEeaOrUnknown() &&
                s == ConsentStatus.UNKNOWN) {
            manager.showConsentForm();
        }
    }

    @Override
    public void onFailedToUpdateConsentInfo(String error) {
        System.out.println("Consent info updated failed");
    }
}
