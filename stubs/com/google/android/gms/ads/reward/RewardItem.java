// Stand-in for Google Mobile Ads' reward item; the game pays its own reward and reads nothing here.
package com.google.android.gms.ads.reward;

/**
 * A bare class without getType or getAmount, unlike the SDK's RewardItem.
 */
public final class RewardItem {

    RewardItem() {
    }
}
