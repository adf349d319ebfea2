// Stand-in for Google Mobile Ads' ad request: it carries the extras per ad network adapter.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    final Map<Class<?>, Bundle> networkExtras = new HashMap<>();
}
