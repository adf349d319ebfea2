// Stand-in for the Facebook SDK's login manager (short name J): every login is cancelled.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.l;
import com.facebook.r;

import java.util.Collection;

public class J {
    private static final J instance = new J();
    private r<L> callback;

    private J() {
    }

    /** The login manager. */
    public static J a() {
        return instance;
    }

    /** Registers the callback of the next login. */
    public void a(l callbackManager, r<L> callback) {
        this.callback = callback;
    }

    /** Logs in with read permissions: the callback hears it was cancelled. */
    public void b(Activity activity, Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onCancel();
            }
        });
    }
}
