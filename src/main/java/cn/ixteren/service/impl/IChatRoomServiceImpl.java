/*
 * Singleton that builds chat room requests and hands them to RequestUtil.post with the result
 * class to read. List requests use page for offset and size, and calls tied to the current user
 * add the logged-in ssId from AppConfig. Only the mic list puts its room id into the URL template;
 * the others send it as a parameter.
 */
package cn.ixteren.service.impl;

import cn.ixteren.domain.ChatRoomExpenseInfoBean;
import cn.ixteren.domain.ChatRoomInfoDomain;
import cn.ixteren.domain.ChatRoomMicPhoneDomain;
import cn.ixteren.domain.SSChatRoomTagModelDomain;
import cn.ixteren.imp.ICommonListener;
import cn.ixteren.service.util.RequestUtil;
import cn.ixteren.url.HttpURL;
import cn.ixteren.utils.AppConfig;

import java.util.HashMap;
import java.util.Map;

public class IChatRoomServiceImpl {

    private static final IChatRoomServiceImpl instance = new IChatRoomServiceImpl();

    public static IChatRoomServiceImpl getInstance() {
        return instance;
    }

    /**
     * Returns a fresh mutable map each time, so callers can add their own keys.
     */
    private static Map<String, Object> page(int offset, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("size", size);
        return params;
    }

    /** 获取所有房间标签 */
    public void getRoomTags(ICommonListener listener) {
        RequestUtil.post(HttpURL.roomTagsUrl, null, SSChatRoomTagModelDomain.class, listener);
    }

    /** 标签下的推荐房间 */
    public void getRecommendRooms(int roomTagId, int offset, int size, ICommonListener listener) {
        Map<String, Object> params = page(offset, size);
        params.put("roomTagId", roomTagId);
        // The roomTagId is the value from SSChatRoomTagModelDomain.getRoomTagId that selects the
        // tag.
        RequestUtil.post(HttpURL.recommendRoomUrl, params, ChatRoomInfoDomain.class, listener);
    }

    /** 人气房间（标签 1000） */
    public void getManyPeopleRooms(int offset, int size, ICommonListener listener) {
        RequestUtil.post(HttpURL.chatRoomManyPeopleUrl, page(offset, size), ChatRoomInfoDomain.class, listener);
    }

    /** 官方房间列表，roomType 0 为全部 */
    public void getOfficialRoomList(int roomType, ICommonListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomType", roomType);
        RequestUtil.post(HttpURL.officialRoomListUrl, params, ChatRoomInfoDomain.class, listener);
    }

    /** 房间信息 */
    public void getChatRoomInfo(String crId, ICommonListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("crId", crId);
        params.put("ssId", AppConfig.getLoginUserSsid());
        RequestUtil.post(HttpURL.getRoomUrl, params, ChatRoomInfoDomain.class, listener);
    }

    /** 麦序列表 */
    public void getOnMicList(String crId, ICommonListener listener) {
        // The room id goes into the URL through String.format, so no body parameters are sent.
        RequestUtil.post(String.format(HttpURL.microphoneListUrl, crId), null, ChatRoomMicPhoneDomain.class, listener);
    }

    /** 个人消费周榜 */
    public void getPersonalExpenseList(int type, int offset, int size, ICommonListener listener) {
        Map<String, Object> params = page(offset, size);
        params.put("type", type);
        RequestUtil.post(HttpURL.personalExpenseTotalListUrl, params, ChatRoomExpenseInfoBean.class, listener);
    }

    /** 房间贡献榜 */
    public void getExpenseTotalList(String crId, ICommonListener listener) {
        // Always fetches the first ten entries, offset 0 and size 10, with no paging for callers.
        Map<String, Object> params = page(0, 10);
        params.put("crId", crId);
        RequestUtil.post(HttpURL.expenseTotalListUrl, params, ChatRoomExpenseInfoBean.class, listener);
    }

    /** 禁言房间成员，muteDuration 为 0 时直到解除 */
    public void muteUser(String crId, long muteSsId, long muteDuration, ICommonListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("crId", crId);
        // Sends the acting user's ssId as well as the muted member's muteSsId, which the caller
        // supplies.
        params.put("ssId", AppConfig.getLoginUserSsid());
        params.put("muteSsId", muteSsId);
        params.put("muteDuration", muteDuration);
        // The reply is read as a String rather than a domain object.
        RequestUtil.post(HttpURL.muteUserUrl, params, String.class, listener);
    }
}
