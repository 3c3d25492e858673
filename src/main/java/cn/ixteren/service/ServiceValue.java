/*
 * Shared constant for login requests; the phone-and-password type is held as a string.
 */
package cn.ixteren.service;

public class ServiceValue {
    /** 手机号密码登录 */
    public static final String LOGIN_TYPE = "1";
}
