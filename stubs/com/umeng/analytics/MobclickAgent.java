package com.umeng.analytics;

import android.content.Context;

/**
 * Plain stand-in for the Umeng analytics service: events are not sent anywhere.
 */
public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }
}
