package com.netease.nimlib.sdk.msg.attachment;

/**
 * Part of the IM replacement: the content of a custom message, sent as JSON.
 */
public interface MsgAttachment {
    String toJson();
}
