// Stand-in for the Facebook SDK's login button: a plain button; a tap is a login, which is cancelled.
package com.facebook.login.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

public class LoginButton extends Button {
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context) {
        super(context);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (callback != null) {
            // Unlike the SDK's button, which opens a Facebook login, a tap here only posts
            // onCancel to the registered callback.
            new Handler(Looper.getMainLooper()).post(callback::onCancel);
            return true;
        }
        return handled;
    }
}
