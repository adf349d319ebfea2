// Stand-in for the ad consent SDK's listener of a consent status update.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {

    /** The update answered with this status. */
    void a(ConsentStatus status);

    /** The update failed. */
    void a(String error);
}
