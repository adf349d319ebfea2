// Stand-in for Google Mobile Ads' rewarded video listener (short name f.d_2).
package com.google.android.gms.ads.f;

public interface d_2 {

    /** Not reported by the stand-in. */
    void K();

    /** The video was closed. */
    void S();

    /** Not reported by the stand-in. */
    void T();

    /** The video loaded. */
    void W();

    /** The user earned the reward. */
    void a(b_2 reward);

    /** The video failed to load, with an error code. */
    void b(int errorCode);

    /** The video started. */
    void q();

    /** Not reported by the stand-in. */
    void r();
}
