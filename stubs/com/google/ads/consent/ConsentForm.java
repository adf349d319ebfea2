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
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onConsentFormLoaded();
            }
        });
    }

    /** Shows the form: the listener hears it opened. */
    public void show() {
        // Unlike the SDK's form, this never reports onConsentFormClosed, so no user choice comes
        // back.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onConsentFormOpened();
            }
        });
    }

    public static class Builder {
        private ConsentFormListener listener;

        public Builder(Context context, URL privacyPolicyUrl) {
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        /** A choice offered on the form; this form draws nothing, so it changes nothing. */
        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        /** A choice offered on the form; this form draws nothing, so it changes nothing. */
        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(listener);
        }
    }
}
