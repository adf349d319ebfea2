// Stand-in for Google Mobile Ads' banner view: nothing is fetched, so the banner stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike the SDK, nothing checks that the ad size and unit id are set.
     */
    public void loadAd(AdRequest request) {
        // No ad network here: the banner keeps no child and so takes no room.
    }
}
