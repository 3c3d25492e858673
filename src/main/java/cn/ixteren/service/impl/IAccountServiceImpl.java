/*
 * Singleton that turns account queries into RequestUtil.post calls and names the class each result
 * is read as. The paged history requests format the logged-in ssId, offset and size into the URL
 * template, while the banner request sends its type as a parameter. getLoginKey is computed
 * locally with no request.
 */
package cn.ixteren.service.impl;

import cn.ixteren.Sheng;
import cn.ixteren.domain.BannerDomain;
import cn.ixteren.domain.MyBalanceDetailModelDomain;
import cn.ixteren.domain.MyDiamondDetailModelDomain;
import cn.ixteren.domain.UserDomain;
import cn.ixteren.imp.ICommonListener;
import cn.ixteren.service.util.RequestUtil;
import cn.ixteren.url.HttpURL;
import cn.ixteren.utils.AppConfig;
import cn.ixteren.utils.CheckSumUtils;

import java.util.HashMap;
import java.util.Map;

public class IAccountServiceImpl {

    private static final IAccountServiceImpl instance = new IAccountServiceImpl();

    public static IAccountServiceImpl getInstance() {
        return instance;
    }

    /** 获取banner列表 */
    public void getBannerList(long type, ICommonListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        RequestUtil.post(HttpURL.bannerListUrl, params, BannerDomain.class, listener);
    }

    /** 余额明细 */
    public void getBalanceDetailList(int offset, int size, ICommonListener listener) {
        RequestUtil.post(String.format(HttpURL.myBalanceDetailUrl, AppConfig.getLoginUserSsid(), offset, size), null,
                MyBalanceDetailModelDomain.class, listener);
    }

    /** 钻石明细 */
    public void getDiamondDetailList(int offset, int size, ICommonListener listener) {
        RequestUtil.post(String.format(HttpURL.myDiamondDetailUrl, AppConfig.getLoginUserSsid(), offset, size), null,
                MyDiamondDetailModelDomain.class, listener);
    }

    /** 网页登录凭证：ssId 与 token 的校验值，未登录时为空 */
    public String getLoginKey() {
        if (!Sheng.getInstance().isLogin()) {
            // Checked first, so getCurrentUser is read only while the user is logged in.
            return "";
        }
        UserDomain user = Sheng.getInstance().getCurrentUser();
        // Combines ssId and token, so the key changes whenever the token changes.
        return CheckSumUtils.getCheckSumValue(CheckSumUtils.join(user.getSsId(), user.getToken()));
    }
}
