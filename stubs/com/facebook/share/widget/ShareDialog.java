// Stand-in for the Facebook SDK's share dialog: every share is cancelled.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.ShareContent;

public class ShareDialog {

    /** How the dialog shares. */
    public enum Mode {
        NATIVE, FEED
    }

    private FacebookCallback<?> callback;

    public ShareDialog(Activity activity) {
    }

    /** Can the dialog share content of this class. */
    public static boolean canShow(Class<?> contentType) {
        return ShareContent.class.isAssignableFrom(contentType);
    }

    /** Shares: the registered callback hears it was cancelled. */
    public void show(ShareContent content, Mode mode) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onCancel();
            }
        });
    }

    /** Registers the callback of the shares. */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<?> callback) {
        this.callback = callback;
    }
}
