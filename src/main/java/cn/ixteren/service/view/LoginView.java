/*
 * LoginPresenter calls showLoading, then onLoginSuccess with 1, 2 or 3, onImLoginSuccess or
 * onLoginError.
 */
package cn.ixteren.service.view;

import cn.ixteren.domain.UserDomain;

import com.netease.nimlib.sdk.auth.LoginInfo;

public interface LoginView {
    void showLoading();
    void onLoginSuccess(UserDomain userDomain, int isRegister);
    void onImLoginSuccess(LoginInfo loginInfo);
    void onLoginError(Exception e);

}
