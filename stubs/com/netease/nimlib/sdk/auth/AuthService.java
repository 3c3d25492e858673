package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

/**
 * Part of the IM replacement: logging in to the hub. An account without a token is refused (code 302).
 */
public class AuthService {

    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        boolean valid = info.getAccount() != null && !info.getAccount().isEmpty()
                && info.getToken() != null && !info.getToken().isEmpty();
        return new InvocationFuture<>(valid ? info : Integer.valueOf(302));
    }
}
