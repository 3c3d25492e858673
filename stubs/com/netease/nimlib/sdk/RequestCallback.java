package com.netease.nimlib.sdk;

/**
 * Part of the IM replacement: the answer to an asynchronous call.
 */
public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
