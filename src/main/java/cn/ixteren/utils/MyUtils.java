/*
 * Groups small helpers: dp-to-pixel conversion through DensityUtil, with or without an explicit
 * context, and today's date as text.
 */
package cn.ixteren.utils;

import android.content.Context;

import cn.ixteren.Sheng;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyUtils {

    public static int dip2px(Context context, int dpValue) {
        return DensityUtil.dip2px(context, dpValue);
    }

    public static int dip2px(float dpValue) {
        // Uses Sheng.getInstance() as the context when the caller has none.
        return DensityUtil.dip2px(Sheng.getInstance(), dpValue);
    }

    /** 当天日期 yyyy-MM-dd */
    public static String getStringDate() {
        // A new formatter per call, so no SimpleDateFormat instance is shared between threads; the
        // device time zone decides the day.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
