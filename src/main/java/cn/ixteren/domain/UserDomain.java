/*
 * Read-only user returned by the phone and third-party login requests.
 * IAccountServiceImpl.getLoginKey derives its value from ssId together with token. The other
 * fields are plain account and display data with no logic here.
 */
package cn.ixteren.domain;

public class UserDomain {
    private long ssId;
    private String accId;
    private String token;
    private String viewMobile;
    private String vipIcoUrl;
    private String vipIcoUrl2;
    private int vipIsValid;
    private String profilePath;
    private String nickName;

    public long getSsId() {
        return ssId;
    }

    public String getAccId() {
        return accId;
    }

    public String getToken() {
        return token;
    }

    public String getViewMobile() {
        return viewMobile;
    }

    public String getVipIcoUrl() {
        return vipIcoUrl;
    }

    public String getVipIcoUrl2() {
        return vipIcoUrl2;
    }

    public int getVipIsValid() {
        return vipIsValid;
    }

    public String getProfilePath() {
        return profilePath;
    }

    public String getNickName() {
        return nickName;
    }
}
