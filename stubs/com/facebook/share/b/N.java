// Stand-in for the Facebook SDK's photo share content (short name N), with its builder a_2.
package com.facebook.share.b;

import java.util.ArrayList;
import java.util.List;

public final class N extends i {
    private final List<L> photos;

    private N(N.a_2 builder) {
        super(builder);
        photos = new ArrayList<>(builder.photos);
    }

    public static final class a_2 extends i.a_2<N, N.a_2> {
        private final List<L> photos = new ArrayList<>();

        /** Adds a photo. */
        public N.a_2 a(L photo) {
            photos.add(photo);
            return this;
        }

        /** Builds the content. */
        public N a() {
            return new N(this);
        }
    }
}
