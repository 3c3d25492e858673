/*
 * Room screen callbacks for state, mute flags, room info from ChatRoomInfoDomain or the SDK's
 * ChatRoomInfo, online count, loading, empty and network-error states. getSecondView is the only
 * method that returns a View.
 */
package cn.ixteren.service.view;

import android.view.View;

import cn.ixteren.domain.ChatRoomInfoDomain;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;

public interface KRoomView {
    void setRoomState(int state);
    void showEnterError(int errorCode, int errorKey, String error);
    void setMuted(int state, boolean isMuted);
    void showRoomInfo(ChatRoomInfoDomain roomInfo);
    void showNimRoomInfo(ChatRoomInfo roomInfo);
    void setLoading(boolean isLoading);
    void setOnlineCount(int count);
    View getSecondView();
    void setActivityModel(String activityModel);
    void showEmptyView();
    void hideEmptyView();
    void showNetworkError();
}
