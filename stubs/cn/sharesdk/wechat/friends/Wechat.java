package cn.sharesdk.wechat.friends;

/**
 * Part of the ShareSDK stand-in: the WeChat platform's name.
 */
public class Wechat {
    public static final String NAME = "Wechat";
}
