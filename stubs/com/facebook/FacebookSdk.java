// Stand-in for the Facebook SDK's entry point: nothing to set up, nobody ever signs in.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        // No network and no sign-in, so there is nothing to prepare.
    }
}
