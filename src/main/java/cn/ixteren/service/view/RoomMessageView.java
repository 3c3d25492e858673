/*
 * Chat room message callbacks: errors with code and status, single messages, the enter-room
 * result, unread and member counts, notices, tips and clearing.
 */
package cn.ixteren.service.view;

import cn.ixteren.domain.MsgTextDomian;

import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

public interface RoomMessageView {
    void showError(int error, int status, String message) ;
    void showMessage(MsgTextDomian msgTextDomian);
    void onEnterRoom(EnterChatRoomResultData result) ;
    void showUnreadCount(int count);
    void showNotice(String notice);
    void setMemberCount(int count);
    void showTip(int roomMemberCount);
    void clearMessages();

}
