package com.netease.nimlib.sdk.chatroom;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Part of the IM replacement: the chat rooms this process has entered, and the hub that hands a
 * member's message to every registered observer, on the main thread.
 */
public class ChatRoomService {

    private final Set<String> enteredRooms = new HashSet<>();
    private final List<Observer<ChatRoomMessage>> observers = new ArrayList<>();

    public synchronized InvocationFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
        enteredRooms.add(data.getRoomId());
        return new InvocationFuture<>(new EnterChatRoomResultData(data.getRoomId()));
    }

    public synchronized void exitChatRoom(String roomId) {
        enteredRooms.remove(roomId);
    }

    public synchronized void observeReceiveMessage(Observer<ChatRoomMessage> observer, boolean register) {
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    public synchronized void sendMessage(final ChatRoomMessage message) {
        for (final Observer<ChatRoomMessage> observer : new ArrayList<>(observers)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    observer.onEvent(message);
                }
            });
        }
    }
}
