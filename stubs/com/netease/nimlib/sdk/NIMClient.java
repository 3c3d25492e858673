package com.netease.nimlib.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Replacement for the NetEase IM client: a small in-process chat-room and message hub.
 * Each service is one shared instance per process.
 */
public class NIMClient {

    private static final Map<Class<?>, Object> services = new HashMap<>();

    public static synchronized <T> T getService(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            try {
                service = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
            services.put(type, service);
        }
        return type.cast(service);
    }
}
