package cn.ixteren.service;

import cn.ixteren.imp.ICommonListener;

/**
 * 登录服务
 */
public interface ILoginService {

    /** 手机号登录，成功时返回 UserDomain */
    void login(String phone, String password, int loginType, String code, String platform, ICommonListener listener);

    /** 云信登录，成功时返回 LoginInfo */
    void loginIm(String accId, String token, ICommonListener listener);

    /** 第三方授权，成功时返回 ThridPartInfoDomain */
    void getThirdPartInfo(String platformName, boolean regLogin, ICommonListener listener);

    /** 第三方登录：thirdType 1 QQ，2 微信；成功时返回 UserDomain */
    void thirdPartyLogin(String openId, String accessToken, String nickName, String profilePath, long thirdType,
                         int loginType, String code, String platform, ICommonListener listener);
}
