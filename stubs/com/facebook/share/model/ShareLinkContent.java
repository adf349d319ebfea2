// Stand-in for the Facebook SDK's link share content, with its builder.
package com.facebook.share.model;

public final class ShareLinkContent extends ShareContent {

    private ShareLinkContent(Builder builder) {
        super(builder);
    }

    public static final class Builder extends ShareContent.Builder<ShareLinkContent, Builder> {
        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
