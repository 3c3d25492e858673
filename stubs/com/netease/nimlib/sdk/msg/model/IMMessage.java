package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * Part of the IM replacement: one message to an account.
 */
public class IMMessage {

    /**
     * Only these three fields are kept, whereas the NetEase SDK's IMMessage is an interface.
     */
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final MsgAttachment attachment;

    public IMMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.attachment = attachment;
    }

    public String getSessionId() {
        return sessionId;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }
}
