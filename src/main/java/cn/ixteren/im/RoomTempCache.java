package cn.ixteren.im;

import cn.ixteren.domain.ChatRoomInfoDomain;

import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

/**
 * 当前所在房间：房间信息、云信聊天室 id 与进入结果
 */
public class RoomTempCache {

    private ChatRoomInfoDomain chatRoomInfoDomain;
    private String yunxinId;
    private EnterChatRoomResultData yunxinRoomInfo;

    /** 云信聊天室 id，未进入房间时为空串 */
    public String getChannelName() {
        return yunxinId == null ? "" : yunxinId;
    }

    public String getRoomId() {
        return chatRoomInfoDomain == null ? null : String.valueOf(chatRoomInfoDomain.getCrId());
    }

    public void setChatRoomInfoDomain(ChatRoomInfoDomain chatRoomInfoDomain) {
        this.chatRoomInfoDomain = chatRoomInfoDomain;
    }

    public void setYunxinId(String yunxinId) {
        this.yunxinId = yunxinId;
    }

    public EnterChatRoomResultData getYunxinRoomInfo() {
        return yunxinRoomInfo;
    }

    public void setYunxinRoomInfo(EnterChatRoomResultData yunxinRoomInfo) {
        this.yunxinRoomInfo = yunxinRoomInfo;
    }

    public void clear() {
        chatRoomInfoDomain = null;
        yunxinId = null;
        yunxinRoomInfo = null;
    }
}
