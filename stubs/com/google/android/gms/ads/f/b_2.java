// Stand-in for Google Mobile Ads' reward item (short name f.b_2); the game pays its own reward and reads nothing here.
package com.google.android.gms.ads.f;

public final class b_2 {

    b_2() {
    }
}
