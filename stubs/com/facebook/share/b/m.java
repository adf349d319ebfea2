// Stand-in for the Facebook SDK's link share content (short name m), with its builder a_2.
package com.facebook.share.b;

public final class m extends i {

    private m(m.a_2 builder) {
        super(builder);
    }

    public static final class a_2 extends i.a_2<m, m.a_2> {
        /** Builds the content. */
        public m a() {
            return new m(this);
        }
    }
}
