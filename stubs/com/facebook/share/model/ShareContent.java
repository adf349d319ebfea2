// Stand-in for the Facebook SDK's share content: a link and a hashtag, with the builder.
package com.facebook.share.model;

import android.net.Uri;

/**
 * Unlike the SDK's class, this keeps only the link and hashtag and has no getters.
 */
public abstract class ShareContent {
    private final Uri contentUrl;
    private final ShareHashtag hashtag;

    ShareContent(Builder<?, ?> builder) {
        contentUrl = builder.contentUrl;
        hashtag = builder.hashtag;
    }

    public abstract static class Builder<P extends ShareContent, E extends Builder<P, E>> {
        private Uri contentUrl;
        private ShareHashtag hashtag;

        @SuppressWarnings("unchecked")
        public E setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return (E) this;
        }

        @SuppressWarnings("unchecked")
        public E setShareHashtag(ShareHashtag hashtag) {
            this.hashtag = hashtag;
            return (E) this;
        }
    }
}
