/*
 * Writes debug-level messages to logcat under one fixed tag.
 */
package cn.ixteren.utils;

/**
 * 调试日志
 */
public class Log {

    public static void print(String msg) {
        android.util.Log.d("Sheng", msg);
    }
}
