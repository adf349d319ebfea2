// Stand-in for the ad consent SDK's consent form listener; every event does nothing unless overridden.
package com.google.ads.consent;

public abstract class ConsentFormListener {

    public void onConsentFormLoaded() {
    }

    public void onConsentFormError(String error) {
    }

    public void onConsentFormOpened() {
    }

    /** The form closed with the user's choice. */
    public void onConsentFormClosed(ConsentStatus status, Boolean userPrefersAdFree) {
    }
}
