// Stand-in for the Facebook SDK's share dialog (short name h): every share is cancelled.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookCallback;
import com.facebook.l;
import com.facebook.share.b.i;

public class h {

    /** How the dialog shares. */
    public enum c_2 {
        NATIVE, FEED
    }

    private FacebookCallback<?> callback;

    public h(Activity activity) {
    }

    /** Can the dialog share content of this class. */
    public static boolean c(Class<?> contentType) {
        return i.class.isAssignableFrom(contentType);
    }

    /** Shares: the registered callback hears it was cancelled. */
    public void a(i content, c_2 mode) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onCancel();
            }
        });
    }

    /** Registers the callback of the shares. */
    public void a(l callbackManager, FacebookCallback<?> callback) {
        this.callback = callback;
    }
}
