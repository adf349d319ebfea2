// Stand-in for Google Analytics' event hit builder (short name c_2).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class c_2 {
    private final Map<String, String> hit = new HashMap<>();

    /** Sets the category. */
    public c_2 b(String category) {
        hit.put("category", category);
        return this;
    }

    /** Sets the action. */
    public c_2 a(String action) {
        hit.put("action", action);
        return this;
    }

    /** Sets the label. */
    public c_2 c(String label) {
        hit.put("label", label);
        return this;
    }

    /** Sets the value. */
    public c_2 a(long value) {
        hit.put("value", Long.toString(value));
        return this;
    }

    /** Builds the hit. */
    public Map<String, String> a() {
        return new HashMap<>(hit);
    }
}
