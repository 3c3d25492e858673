package com.netease.nimlib.sdk.chatroom.model;

/**
 * Part of the IM replacement: the result of entering a chat room.
 */
public class EnterChatRoomResultData {

    private final String roomId;

    public EnterChatRoomResultData(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }
}
