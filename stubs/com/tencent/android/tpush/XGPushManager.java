package com.tencent.android.tpush;

import android.content.Context;

/**
 * Plain stand-in for the push service's registration (a device service that is not rebuilt here):
 * registering does nothing.
 */
public class XGPushManager {

    public static void registerPush(Context context, String account) {
    }
}
