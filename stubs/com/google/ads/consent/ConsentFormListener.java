// Stand-in for the ad consent SDK's consent form listener; every event does nothing unless overridden.
package com.google.ads.consent;

public abstract class ConsentFormListener {

    /** The form loaded. */
    public void a() {
    }

    /** The form failed. */
    public void a(String error) {
    }

    /** The form opened. */
    public void b() {
    }

    /** The form closed with the user's choice. */
    public void a(ConsentStatus status, Boolean userPrefersAdFree) {
    }
}
