// Stand-in for the Facebook SDK's callback manager: no Facebook screen is ever started, so no
// activity result is one of its own.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    /** True when the result belonged to a Facebook screen. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            // The stand-ins answer their callbacks themselves and start no screen, so no result is ours.
            return (requestCode, resultCode, data) -> false;
        }
    }
}
