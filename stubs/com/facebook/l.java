// Stand-in for the Facebook SDK's callback manager under its short name l, with its factory a_2.
package com.facebook;

public interface l extends CallbackManager {

    class a_2 {
        /** A new callback manager. */
        public static l a() {
            // The stand-ins answer their callbacks themselves and start no screen, so no result is ours.
            return (requestCode, resultCode, data) -> false;
        }
    }
}
