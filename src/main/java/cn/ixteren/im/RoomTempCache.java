/*
 * Tracks the room the user is currently in. Callers must set the room info before they store the
 * enter result, because setYunxinRoomInfo takes roomId from that info's crId. When the user
 * leaves, clear resets every field at once.
 */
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
    private String roomId;

    /** 云信聊天室 id，未进入房间时为空串 */
    public String getChannelName() {
        return yunxinId == null ? "" : yunxinId;
    }

    /** 已进入的房间 id：进入云信聊天室成功时记下，被拒绝的房间不改变它 */
    public String getRoomId() {
        return roomId;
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
        if (yunxinRoomInfo != null) {
            // Reads crId from the stored room info, so setChatRoomInfoDomain must be called first
            // or this step fails.
            roomId = String.valueOf(chatRoomInfoDomain.getCrId());
        }
    }

    public void clear() {
        chatRoomInfoDomain = null;
        yunxinId = null;
        yunxinRoomInfo = null;
        roomId = null;
    }
}
