/*
 * Base Activity for the app. It holds a single static audioEngine shared by every screen. Each
 * instance registers with EventBus from onCreate to onDestroy. It handles a room-exit event on the
 * main thread, and offers view lookup, toast and unread-count helpers.
 */
package cn.ixteren.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.ixteren.Sheng;
import cn.ixteren.domain.MessageEvent;
import cn.ixteren.imp.impl.AudioEngine;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.msg.MsgService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YYSBaseActivity extends Activity {

    /** 伴奏播放引擎，各界面共用 */
    public static AudioEngine audioEngine = new AudioEngine();

    /**
     * Set to this in onCreate; it is null before super.onCreate has run in a subclass.
     */
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Registration is required because this class has a @Subscribe method, and it must be
        // paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event is delivered to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    public Context getContext() {
        return this;
    }

    /** 当前账号未读的点对点消息数 */
    public int getUnreadMsgCount() {
        // Looks up unread counts by the current user's accId. Because getCurrentUser never returns
        // null, a logged-out state queries with an empty user's accId.
        return NIMClient.getService(MsgService.class).getUnreadCount(Sheng.getInstance().getCurrentUser().getAccId());
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Every registered activity receives each event on the main thread, one after another. The
     * first one to see state 9006 exits the room and clears the cache, so the null check makes the
     * others skip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(MessageEvent event) {
        // 9006：离开当前房间
        if (event.getState() == 9006 && Sheng.getRoomTempCache().getYunxinRoomInfo() != null) {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(Sheng.getRoomTempCache().getYunxinRoomInfo().getRoomId());
            Sheng.getRoomTempCache().setYunxinRoomInfo(null);
        }
    }
}
