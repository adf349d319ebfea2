// Stand-in for the ad consent SDK's debug geography: where the device is to be taken to be.
package com.google.ads.consent;

public enum DebugGeography {
    /**
     * There is no DEBUG_GEOGRAPHY_DISABLED here, unlike the SDK's enum.
     */
    DEBUG_GEOGRAPHY_EEA, DEBUG_GEOGRAPHY_NOT_EEA
}
