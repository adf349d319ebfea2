// Stand-in for the ad consent SDK's consent form: it loads and opens at once, and draws nothing.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class ConsentForm {
    private final ConsentFormListener listener;

    private ConsentForm(ConsentFormListener listener) {
        this.listener = listener;
    }

    /** Loads the form: the listener hears it loaded. */
    public void a() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.a();
            }
        });
    }

    /** Shows the form: the listener hears it opened. */
    public void b() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.b();
            }
        });
    }

    public static class Builder {
        private ConsentFormListener listener;

        public Builder(Context context, URL privacyPolicyUrl) {
        }

        /** Sets the listener. */
        public Builder a(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        /** A choice offered on the form; this form draws nothing, so it changes nothing. */
        public Builder b() {
            return this;
        }

        /** A choice offered on the form; this form draws nothing, so it changes nothing. */
        public Builder c() {
            return this;
        }

        /** Builds the form. */
        public ConsentForm a() {
            return new ConsentForm(listener);
        }
    }
}
