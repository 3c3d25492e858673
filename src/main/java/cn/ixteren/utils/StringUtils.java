/*
 * Emptiness checks for strings and for long ids; an id counts as empty whenever it is zero or
 * negative.
 */
package cn.ixteren.utils;

import android.text.TextUtils;

public class StringUtils {

    public static boolean isNotEmpty(String value) {
        return !TextUtils.isEmpty(value);
    }

    /** 未设置的 id（0 或 -1）视为空 */
    public static boolean isEmpty(long value) {
        return value <= 0;
    }
}
