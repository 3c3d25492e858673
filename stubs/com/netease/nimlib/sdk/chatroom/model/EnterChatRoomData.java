package com.netease.nimlib.sdk.chatroom.model;

import java.util.Map;

/**
 * Part of the IM replacement: what entering a chat room sends.
 */
public class EnterChatRoomData {

    private final String roomId;
    private Map<String, Object> notifyExtension;

    public EnterChatRoomData(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setNotifyExtension(Map<String, Object> notifyExtension) {
        this.notifyExtension = notifyExtension;
    }
}
