/*
 * Wraps two skill endpoints behind one shared instance. Each method puts its arguments into a form
 * map and hands it to RequestUtil.post. The request runs off the main thread, and the listener
 * receives the parsed UserSkillTypeDomain or ChatUserSkillModelDomain result, or an error.
 */
package cn.ixteren.service.impl;

import cn.ixteren.domain.ChatUserSkillModelDomain;
import cn.ixteren.domain.UserSkillTypeDomain;
import cn.ixteren.imp.ICommonListener;
import cn.ixteren.service.util.RequestUtil;
import cn.ixteren.url.HttpURL;

import java.util.HashMap;
import java.util.Map;

public class UserSkillInfoImpl {

    private static final UserSkillInfoImpl instance = new UserSkillInfoImpl();

    public static UserSkillInfoImpl getInstance() {
        return instance;
    }

    /** 所有技能类型 */
    public void getSkillTypes(String date, ICommonListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("date", date);
        RequestUtil.post(HttpURL.allSkillTypesUrl, params, UserSkillTypeDomain.class, listener);
    }

    /** 推荐技能：tab 1 热门，2 最新 */
    public void getRecommendSkills(int tab, int offset, int size, ICommonListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("tab", tab);
        // offset and size fill the URL template's first two format specifiers in that order; only
        // tab travels in the form body.
        RequestUtil.post(String.format(HttpURL.recommendSkillsUrl, offset, size), params, ChatUserSkillModelDomain.class, listener);
    }
}
