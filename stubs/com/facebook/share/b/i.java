// Stand-in for the Facebook SDK's share content (short name i): a link and a hashtag, with the builder a_2.
package com.facebook.share.b;

import android.net.Uri;

public abstract class i {
    private final Uri contentUrl;
    private final k hashtag;

    i(a_2<?, ?> builder) {
        contentUrl = builder.contentUrl;
        hashtag = builder.hashtag;
    }

    public abstract static class a_2<P extends i, E extends a_2<P, E>> {
        private Uri contentUrl;
        private k hashtag;

        /** Sets the link. */
        @SuppressWarnings("unchecked")
        public E a(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return (E) this;
        }

        /** Sets the hashtag. */
        @SuppressWarnings("unchecked")
        public E a(k hashtag) {
            this.hashtag = hashtag;
            return (E) this;
        }
    }
}
