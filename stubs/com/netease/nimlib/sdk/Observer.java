package com.netease.nimlib.sdk;

/**
 * Part of the IM replacement: receives events on the main thread.
 */
public interface Observer<T> {
    void onEvent(T event);
}
