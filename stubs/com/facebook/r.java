// Stand-in for the Facebook SDK's result callback under its short name r.
package com.facebook;

public interface r<T> extends FacebookCallback<T> {

    /** Success. */
    void a(T result);

    /** Failure. */
    void a(u error);

    @Override
    default void onSuccess(T result) {
        a(result);
    }

    @Override
    default void onError(FacebookException error) {
        a(error);
    }
}
