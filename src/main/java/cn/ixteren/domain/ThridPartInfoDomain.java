/*
 * Immutable result of a third-party authorization. ILoginServiceImpl.getThirdPartInfo builds it
 * from the authorize callback's four values together with the requested platform name. Its openId,
 * accessToken, nickName and profilePath match the first arguments that thirdPartyLogin posts.
 */
package cn.ixteren.domain;

/**
 * 第三方授权得到的用户信息
 */
public class ThridPartInfoDomain {
    private final String platformName;
    private final String openId;
    private final String accessToken;
    private final String nickName;
    private final String profilePath;

    public ThridPartInfoDomain(String platformName, String openId, String accessToken, String nickName, String profilePath) {
        this.platformName = platformName;
        this.openId = openId;
        this.accessToken = accessToken;
        this.nickName = nickName;
        this.profilePath = profilePath;
    }

    public String getPlatformName() {
        return platformName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getNickName() {
        return nickName;
    }

    public String getProfilePath() {
        return profilePath;
    }
}
