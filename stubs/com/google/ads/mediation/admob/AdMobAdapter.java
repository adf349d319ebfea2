// Stand-in for the AdMob mediation adapter; the game only names its class as the key of ad request extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {

    private AdMobAdapter() {
    }
}
