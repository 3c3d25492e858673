package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the IM replacement: point-to-point messages, kept per receiving account until read.
 */
public class MsgService {

    private final Map<String, List<IMMessage>> unread = new HashMap<>();

    /**
     * resend is ignored here, unlike NetEase's service, where it marks a retry of a failed
     * message.
     */
    public synchronized void sendMessage(IMMessage message, boolean resend) {
        List<IMMessage> list = unread.get(message.getSessionId());
        if (list == null) {
            list = new ArrayList<>();
            unread.put(message.getSessionId(), list);
        }
        list.add(message);
    }

    public synchronized int getUnreadCount(String account) {
        List<IMMessage> list = unread.get(account);
        return list == null ? 0 : list.size();
    }
}
