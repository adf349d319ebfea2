// Stand-in for the Facebook SDK's shared photo (short name L), with its builder a_2.
package com.facebook.share.b;

import android.graphics.Bitmap;

public final class L {
    private final Bitmap bitmap;

    private L(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static final class a_2 {
        private Bitmap bitmap;

        /** Sets the picture. */
        public a_2 a(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        /** Builds the photo. */
        public L a() {
            return new L(bitmap);
        }
    }
}
