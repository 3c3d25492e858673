/*
 * Static, process-wide record of the messaging account and ssId. isLoggedIn is true only after a
 * non-empty account has been set.
 */
package cn.ixteren.im.account;

/**
 * 当前登录的云信账号
 */
public class AccountCache {

    private static String account;
    private static long ssId;

    public static void setAccount(String account) {
        AccountCache.account = account;
    }

    public static void setSsId(int ssId) {
        AccountCache.ssId = ssId;
    }

    public static long getSsId() {
        return ssId;
    }

    public static boolean isLoggedIn() {
        return account != null && !account.isEmpty();
    }
}
