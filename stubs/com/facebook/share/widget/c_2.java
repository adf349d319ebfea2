// Stand-in for the Facebook SDK's game request dialog under its short name c_2.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.FacebookCallback;
import com.facebook.l;

public class c_2 extends GameRequestDialog {

    public c_2(Activity activity) {
        super(activity);
    }

    /** Registers the callback. */
    public void a(l callbackManager, FacebookCallback<Result> callback) {
        registerCallback(callbackManager, callback);
    }
}
