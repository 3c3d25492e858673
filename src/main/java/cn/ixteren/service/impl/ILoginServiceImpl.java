/*
 * Implements ILoginService by routing each login path to a different service. Phone and
 * third-party login are server posts that yield UserDomain, messaging login goes to the NIM
 * AuthService, and authorization goes to ShareSDK. Every path reports through ICommonListener:
 * onSuccess gets the result object, and onError gets an Exception built from whatever the library
 * reported.
 */
package cn.ixteren.service.impl;

import cn.ixteren.domain.ThridPartInfoDomain;
import cn.ixteren.domain.UserDomain;
import cn.ixteren.imp.ICommonListener;
import cn.ixteren.service.ILoginService;
import cn.ixteren.service.util.RequestUtil;
import cn.ixteren.url.HttpURL;

import cn.sharesdk.framework.ShareSDK;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

public class ILoginServiceImpl implements ILoginService {

    private static final ILoginServiceImpl instance = new ILoginServiceImpl();

    /**
     * Returns the interface type, so callers see only the ILoginService methods.
     */
    public static ILoginService getInstance() {
        return instance;
    }

    @Override
    public void login(String phone, String password, int loginType, String code, String platform, ICommonListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        params.put("loginType", loginType);
        params.put("code", code);
        params.put("platform", platform);
        // Each argument is put into the map as given, null included.
        RequestUtil.post(HttpURL.loginUrl, params, UserDomain.class, listener);
    }

    @Override
    public void loginIm(String accId, String token, final ICommonListener listener) {
        // The NIM login runs asynchronously; this method returns before either callback fires.
        NIMClient.getService(AuthService.class).login(new LoginInfo(accId, token)).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                listener.onSuccess(loginInfo);
            }

            @Override
            public void onFailed(int code) {
                // Only a numeric code comes back here, so it is appended to the message for
                // callers to read.
                listener.onError(new Exception("云信登录失败" + code));
            }

            @Override
            public void onException(Throwable exception) {
                // The original throwable is kept as the cause.
                listener.onError(new Exception(exception));
            }
        });
    }

    @Override
    public void getThirdPartInfo(final String platformName, boolean regLogin, final ICommonListener listener) {
        ShareSDK.authorize(platformName, new ShareSDK.AuthorizeListener() {
            @Override
            public void onComplete(String openId, String accessToken, String nickName, String profilePath) {
                // Pairs the requested platform name with the four values the callback delivers.
                listener.onSuccess(new ThridPartInfoDomain(platformName, openId, accessToken, nickName, profilePath));
            }

            @Override
            public void onError(String message) {
                listener.onError(new Exception(message));
            }
        });
    }

    @Override
    public void thirdPartyLogin(String openId, String accessToken, String nickName, String profilePath, long thirdType,
                                int loginType, String code, String platform, ICommonListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("openId", openId);
        params.put("accessToken", accessToken);
        params.put("nickName", nickName);
        params.put("profilePath", profilePath);
        params.put("thirdType", thirdType);
        params.put("loginType", loginType);
        params.put("code", code);
        params.put("platform", platform);
        RequestUtil.post(HttpURL.thirdPartyLoginUrl, params, UserDomain.class, listener);
    }
}
