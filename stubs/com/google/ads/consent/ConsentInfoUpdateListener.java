// Stand-in for the ad consent SDK's listener of a consent status update.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {

    /** The update answered with this status. */
    void onConsentInfoUpdated(ConsentStatus status);

    void onFailedToUpdateConsentInfo(String error);
}
