/*
 * Maps the pad flag to one of two fixed platform strings.
 */
package cn.ixteren.utils;

/**
 * 登录时上报的客户端平台
 */
public class Platform {

    public static String getPlatform(boolean isPad) {
        return isPad ? "androidpad" : "android";
    }
}
