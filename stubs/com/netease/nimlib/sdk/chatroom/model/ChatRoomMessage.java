package com.netease.nimlib.sdk.chatroom.model;

import java.util.Map;

/**
 * Part of the IM replacement: a message to everyone in a chat room, its fields in the extension.
 */
public class ChatRoomMessage {

    private final String roomId;
    private final Map<String, Object> remoteExtension;

    public ChatRoomMessage(String roomId, Map<String, Object> remoteExtension) {
        this.roomId = roomId;
        this.remoteExtension = remoteExtension;
    }

    public String getRoomId() {
        return roomId;
    }

    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }
}
