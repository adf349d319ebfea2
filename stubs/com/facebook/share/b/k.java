// Stand-in for the Facebook SDK's share hashtag (short name k), with its builder a_2.
package com.facebook.share.b;

public final class k {
    private final String hashtag;

    private k(String hashtag) {
        this.hashtag = hashtag;
    }

    public static final class a_2 {
        private String hashtag;

        /** Sets the hashtag. */
        public a_2 a(String hashtag) {
            this.hashtag = hashtag;
            return this;
        }

        /** Builds the hashtag. */
        public k a() {
            return new k(hashtag);
        }
    }
}
