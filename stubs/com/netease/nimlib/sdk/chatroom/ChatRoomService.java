package com.netease.nimlib.sdk.chatroom;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the IM replacement: entering and leaving chat rooms, and the hub that hands a member's
 * message to every registered observer, on the main thread.
 */
public class ChatRoomService {

    private final List<Observer<ChatRoomMessage>> observers = new ArrayList<>();

    /**
     * Entry always succeeds here, for any room id, unlike NetEase's service, whose server can
     * refuse it.
     */
    public InvocationFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
        return new InvocationFuture<>(new EnterChatRoomResultData(data.getRoomId()));
    }

    /** Leaving needs nothing kept: the hub holds no membership. */
    public void exitChatRoom(String roomId) {
    }

    public synchronized void observeReceiveMessage(Observer<ChatRoomMessage> observer, boolean register) {
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    /**
     * Every registered observer gets the message, the sender's own included, unlike NetEase's
     * service, which delivers only messages from others.
     */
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
