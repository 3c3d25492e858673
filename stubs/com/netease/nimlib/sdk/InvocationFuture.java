package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Part of the IM replacement: a call's result, handed to its callback on the main thread.
 * A result of type Integer is a failure code.
 */
public class InvocationFuture<T> {

    private final Object result;

    public InvocationFuture(Object result) {
        this.result = result;
    }

    @SuppressWarnings("unchecked")
    public void setCallback(final RequestCallback<T> callback) {
        // onException is never called here, unlike NetEase's SDK, which reports thrown errors
        // through it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result instanceof Integer) {
                    callback.onFailed((Integer) result);
                } else {
                    callback.onSuccess((T) result);
                }
            }
        });
    }
}
