/*
 * Persists the messaging account and token in the private "nim" preferences file. Each setter
 * writes one key and commits synchronously, so the call returns only after the write finishes.
 */
package cn.ixteren.im.account;

import android.content.Context;

import cn.ixteren.Sheng;

/**
 * 保存的云信账号与令牌
 */
public class AccountPropert {

    public static void setAccount(String account) {
        Sheng.getInstance().getSharedPreferences("nim", Context.MODE_PRIVATE).edit().putString("account", account).commit();
    }

    public static void setToken(String token) {
        Sheng.getInstance().getSharedPreferences("nim", Context.MODE_PRIVATE).edit().putString("token", token).commit();
    }
}
