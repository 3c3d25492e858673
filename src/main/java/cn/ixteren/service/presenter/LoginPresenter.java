/*
 * Drives login for a LoginView through ILoginService, either by phone and password or with QQ or
 * Wechat profile info. Each successful app login saves the UserDomain through UserDaoImpl, puts
 * the ssId in AccountCache and AppConfig, stores viewMobile, calls initXGPush and requests IM
 * login with the user's accId and token, in an order that varies by path. IM success caches the
 * account and token in AccountCache and AccountPropert. Failures go to view.onLoginError, and
 * app-login failures also set the AppConfig login ssId to -1.
 */
package cn.ixteren.service.presenter;

import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.ixteren.Sheng;
import cn.ixteren.dao.imp.impl.UserDaoImpl;
import cn.ixteren.domain.ThridPartInfoDomain;
import cn.ixteren.domain.UserDomain;
import cn.ixteren.im.account.AccountCache;
import cn.ixteren.im.account.AccountPropert;
import cn.ixteren.imp.ICommonListener;
import cn.ixteren.service.ILoginService;
import cn.ixteren.service.ServiceValue;
import cn.ixteren.service.impl.ILoginServiceImpl;
import cn.ixteren.service.view.LoginView;
import cn.ixteren.utils.AppConfig;
import cn.ixteren.utils.Platform;

import com.netease.nimlib.sdk.auth.LoginInfo;

public class LoginPresenter {
    /**
     * Every request goes through this one service instance from ILoginServiceImpl.getInstance.
     */
    private ILoginService loginService = ILoginServiceImpl.getInstance();
    private LoginView view;
    /**
     * Passed to Platform.getPlatform on each login request and fixed for the presenter's lifetime.
     */
    private boolean platformFlag;

    public LoginPresenter(LoginView view, boolean platformFlag) {
        this.view = view;
        this.platformFlag=platformFlag;
    }

    public void login(boolean regLogin, Context appContext, String phonenum, String password) {
        // Shown before the request starts. This presenter has no matching hide call, so hiding is
        // left to the view's callbacks.
        view.showLoading();
        loginService.login(phonenum, password
                , Integer.valueOf(ServiceValue.LOGIN_TYPE)
                , ""
                , Platform.getPlatform(platformFlag), new ICommonListener() {
                    @Override
                    public void onSuccess(Object o) {
                        // The result is cast to UserDomain, so any other type throws
                        // ClassCastException.
                        onLoginSuccess((UserDomain) o);
                    }

                    public void onLoginSuccess(UserDomain userDomain) {
                        saveUser(userDomain);
                        // On this path IM login is requested before view.onLoginSuccess, while the
                        // QQ and Wechat paths request it after.
                        loginIm(userDomain.getAccId(), userDomain.getToken());
                        Sheng.getInstance().initXGPush(userDomain.getSsId());
                        view.onLoginSuccess(userDomain, 1);
                        // AccountCache gets the ssId cast to int, while AppConfig below gets the
                        // value without the cast.
                        AccountCache.setSsId((int)userDomain.getSsId());
                        //userDomain保存到缓存
                        AppConfig.setLoginUserSsid(userDomain.getSsId());
                        AppConfig.setViewMobile(userDomain.getViewMobile());
                    }

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        view.onLoginError(e);
                        // Every app-login failure path stores -1 as the login ssId.
                        AppConfig.setLoginUserSsid(-1L);
                    }
                });

    }

    /**
     * Shared by all three login paths. An IM failure reaches view.onLoginError but leaves the
     * AppConfig ssId that the app login already set.
     */
    private void loginIm(String accId, String token) {
        loginService.loginIm(accId, token, new ICommonListener() {
            @Override
            public void onSuccess(Object o) {
                onImLoginSuccess((LoginInfo) o);
            }

            public void onImLoginSuccess(LoginInfo loginInfo) {
                // A null LoginInfo is ignored: nothing is cached and the view gets no callback.
                if (loginInfo != null) {
                    AccountCache.setAccount(loginInfo.getAccount());
                    saveAccount(loginInfo.getAccount(), loginInfo.getToken());
                    view.onImLoginSuccess(loginInfo);
                }
            }

            @Override
            public void onError(Exception e) {
                view.onLoginError(e);
            }
        });

    }

    private void saveUser(UserDomain userDomain) {
        UserDaoImpl.getInstance().save(userDomain);
    }

    private void saveAccount(String account, String token) {
        AccountPropert.setAccount(account);
        AccountPropert.setToken(token);
    }

    /**
     * Fetches third-party profile info for platformName, then passes it to loginQq or loginWechat
     * based on the platform name returned.
     */
    public void loginThirdParty(String platformName, boolean regLogin) {
        loginService.getThirdPartInfo(platformName, regLogin, new ICommonListener() {
            @Override
            public void onSuccess(Object o) {
                onThirdPartInfo((ThridPartInfoDomain) o);
            }

            public void onThirdPartInfo(ThridPartInfoDomain thridPartInfoDomain) {
                // Only QQ.NAME and Wechat.NAME lead to a login request. Any other name just sets
                // the AppConfig ssId to -1 and does not notify the view.
                if (thridPartInfoDomain.getPlatformName() == QQ.NAME) {
                    loginQq(thridPartInfoDomain);
                } else if (thridPartInfoDomain.getPlatformName() == Wechat.NAME){
                    loginWechat(thridPartInfoDomain);
                }else{
                    //未知平台
                    AppConfig.setLoginUserSsid(-1L);
                }
            }

            @Override
            public void onError(Exception e) {
                view.onLoginError(e);
                AppConfig.setLoginUserSsid(-1L);
            }
        });
    }

    /**
     * Sends the openId, access token, nickname and profile path with the fixed value 1L, and
     * reports 2 to the view as the second onLoginSuccess argument.
     */
    private void loginQq(ThridPartInfoDomain domain) {
        view.showLoading();
        loginService.thirdPartyLogin(domain.getOpenId(), domain.getAccessToken(),
                domain.getNickName(), domain.getProfilePath(), 1L,
                1,
                ""
                , Platform.getPlatform(platformFlag), new ICommonListener() {
                    @Override
                    public void onSuccess(Object o) {
                        onLoginSuccess((UserDomain) o);
                    }

                    public void onLoginSuccess(UserDomain userDomain) {
                        saveUser(userDomain);
                        view.onLoginSuccess(userDomain, 2);
                        AccountCache.setSsId((int)userDomain.getSsId());
                        //userDomain保存到缓存,登录成功
                        AppConfig.setLoginUserSsid(userDomain.getSsId());
                        AppConfig.setViewMobile(userDomain.getViewMobile());
                        // Unlike phone login, IM login and initXGPush run only after the view and
                        // caches are updated.
                        loginIm(userDomain.getAccId(), userDomain.getToken());
                        Sheng.getInstance().initXGPush(userDomain.getSsId());
                    }

                    @Override
                    public void onError(Exception e) {
                        view.onLoginError(e);
                        AppConfig.setLoginUserSsid(-1L);
                    }
                });
    }

    /**
     * Same flow as loginQq, except that it sends 2L and reports 3 to the view.
     */
    private void loginWechat(ThridPartInfoDomain domain) {
        view.showLoading();
        loginService.thirdPartyLogin(domain.getOpenId(), domain.getAccessToken(),
                domain.getNickName(), domain.getProfilePath(), 2L,
                1,
                ""
                , Platform.getPlatform(platformFlag), new ICommonListener() {
                    @Override
                    public void onSuccess(Object o) {
                        onLoginSuccess((UserDomain) o);
                    }

                    public void onLoginSuccess(UserDomain userDomain) {
                        saveUser(userDomain);
                        view.onLoginSuccess(userDomain, 3);
                        AccountCache.setSsId((int)userDomain.getSsId());
                        //userDomain保存到缓存
                        AppConfig.setLoginUserSsid(userDomain.getSsId());
                        AppConfig.setViewMobile(userDomain.getViewMobile());
                        loginIm(userDomain.getAccId(), userDomain.getToken());
                        Sheng.getInstance().initXGPush(userDomain.getSsId());
                    }

                    @Override
                    public void onError(Exception e) {
                        view.onLoginError(e);
                        AppConfig.setLoginUserSsid(-1L);
                    }
                });
    }

}
