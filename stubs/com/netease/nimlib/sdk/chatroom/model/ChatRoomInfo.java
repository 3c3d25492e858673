package com.netease.nimlib.sdk.chatroom.model;

/**
 * Part of the IM replacement: a chat room's own information (named by a view interface only).
 */
public class ChatRoomInfo {
}
