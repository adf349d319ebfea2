// Stand-in for Google Mobile Ads' ad request under its short name, with its builder a_2.
package com.google.android.gms.ads;

import android.os.Bundle;

public class d_2 extends AdRequest {

    public static class a_2 {
        private final d_2 request = new d_2();

        /** Adds the extras for one ad network adapter. */
        public a_2 a(Class<?> adapterClass, Bundle extras) {
            request.networkExtras.put(adapterClass, extras);
            return this;
        }

        /** Builds the request. */
        public d_2 a() {
            return request;
        }
    }
}
