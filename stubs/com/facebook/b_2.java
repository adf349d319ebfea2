// Stand-in for the Facebook SDK's access token (short name b_2): nobody is logged in.
package com.facebook;

public final class b_2 {

    private b_2() {
    }

    /** The current token; null, as nobody ever logs in here. */
    public static b_2 c() {
        return null;
    }
}
