package com.netease.nimlib.sdk.msg.constant;

/**
 * Part of the IM replacement: whom a message goes to.
 */
public enum SessionTypeEnum {
    P2P
}
