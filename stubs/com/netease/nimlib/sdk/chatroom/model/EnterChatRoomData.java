package com.netease.nimlib.sdk.chatroom.model;

import java.util.Map;

/**
 * Part of the IM replacement: what entering a chat room sends.
 */
public class EnterChatRoomData {

    private final String roomId;

    public EnterChatRoomData(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    /** Members are not told of entries in this replacement, so the extension goes nowhere. */
    public void setNotifyExtension(Map<String, Object> notifyExtension) {
    }
}
