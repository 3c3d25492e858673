package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import java.util.HashSet;
import java.util.Set;

/**
 * Part of the IM replacement: the chat rooms this process has entered.
 */
public class ChatRoomService {

    private final Set<String> enteredRooms = new HashSet<>();

    public synchronized InvocationFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
        enteredRooms.add(data.getRoomId());
        return new InvocationFuture<>(new EnterChatRoomResultData(data.getRoomId()));
    }

    public synchronized void exitChatRoom(String roomId) {
        enteredRooms.remove(roomId);
    }
}
