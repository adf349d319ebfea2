// Stand-in for the Facebook SDK's access token: nobody is logged in.
package com.facebook;

public final class AccessToken {

    private AccessToken() {
    }

    /** The current token; null, as nobody ever logs in here. */
    public static AccessToken getCurrentAccessToken() {
        return null;
    }
}
