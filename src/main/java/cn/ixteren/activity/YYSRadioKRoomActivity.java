/*
 * Radio room screen. It shows live chat room messages, a horizontal contributor ranking and the
 * shared song dialog, and sends text messages. Incoming messages come through an NIM observer
 * registered in onCreate and removed in onDestroy. The observer keeps only messages whose room id
 * equals yunxinId. Each kept message is decoded from its remote extension into ChatRoomMsgDomain
 * and appended to the list. Outgoing text is packed into the same extension map and sent to
 * yunxinId, so it returns through the observer. Member actions go through RadioRoomHelper, which
 * is built from the intent's chatroomid and the input field.
 */
package cn.ixteren.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.ixteren.R;
import cn.ixteren.Sheng;
import cn.ixteren.activity.ipresenter.RadioKRoomPresenter;
import cn.ixteren.adapter.RadioRoomMsgAdapter;
import cn.ixteren.adapter.RadiomContributionAdapter;
import cn.ixteren.domain.ChatRoomExpenseInfoBean;
import cn.ixteren.domain.ChatRoomMsgDomain;
import cn.ixteren.domain.UserDomain;
import cn.ixteren.imp.ICommonListener;
import cn.ixteren.service.impl.IChatRoomServiceImpl;
import cn.ixteren.service.util.JsonUtil;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电台房：聊天室消息、贡献榜、分享歌曲
 */
public class YYSRadioKRoomActivity extends KRoomBaseActivity {

    /**
     * Public so other code can reach the mute and @ actions for this room; it is built in
     * onCreate.
     */
    public RadioRoomHelper roomHelper;
    private final RadioKRoomPresenter presenter = new RadioKRoomPresenter();
    private final List<ChatRoomMsgDomain> messages = new ArrayList<>();
    private final List<ChatRoomExpenseInfoBean> contributors = new ArrayList<>();
    private RecyclerView messageList;
    /**
     * Taken from RoomTempCache's channel name. It serves as both the message filter and the send
     * target, so those two always agree.
     */
    private String yunxinId;

    private final Observer<ChatRoomMessage> messageObserver = new Observer<ChatRoomMessage>() {
        @Override
        public void onEvent(ChatRoomMessage message) {
            // The observer receives messages for every chat room the client is in, so only this
            // room's messages pass this check.
            if (message.getRoomId().equals(yunxinId)) {
                // Each message's content lives entirely in its remote extension map, which is
                // converted to JSON and then mapped to ChatRoomMsgDomain.
                messages.add(JsonUtil.fromJson(new JSONObject(message.getRemoteExtension()), ChatRoomMsgDomain.class));
                // The new item is always at the last index, for example index 4 after the fifth
                // message, and the list scrolls there.
                messageList.getAdapter().notifyItemInserted(messages.size() - 1);
                messageList.scrollToPosition(messages.size() - 1);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_kroom);
        // The server-side room id, used for the contributor query and for RadioRoomHelper. It is
        // separate from yunxinId, which is used for NIM messaging.
        String crId = getIntent().getStringExtra("chatroomid");
        yunxinId = Sheng.getRoomTempCache().getChannelName();
        final EditText input = findView(R.id.et_room_msg);
        roomHelper = new RadioRoomHelper(this, crId, input);

        messageList = findView(R.id.rv_room_msg);
        messageList.setLayoutManager(new LinearLayoutManager(this));
        messageList.setAdapter(new RadioRoomMsgAdapter(this, messages));
        // The true argument registers the observer; onDestroy passes false to remove it.
        NIMClient.getService(ChatRoomService.class).observeReceiveMessage(messageObserver, true);

        final RecyclerView contributorList = findView(R.id.rv_contribution);
        contributorList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        contributorList.setAdapter(new RadiomContributionAdapter(this, contributors));
        // Loaded once per screen; on error the contributor list just stays empty.
        IChatRoomServiceImpl.getInstance().getExpenseTotalList(crId, new ICommonListener() {
            @Override
            public void onSuccess(Object obj) {
                // The service is expected to pass a List of ChatRoomExpenseInfoBean here.
                contributors.addAll((List<ChatRoomExpenseInfoBean>) obj);
                contributorList.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
            }
        });

        findView(R.id.btn_send_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empty input is skipped; whitespace-only text is still sent.
                if (input.length() > 0) {
                    sendText(input.getText().toString());
                    // Cleared right after sending; the sent text shows up in the list only when it
                    // comes back through messageObserver.
                    input.setText("");
                }
            }
        });
        findView(R.id.btn_share_song).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareSongDialog(presenter, 2);
            }
        });
    }

    /** 发送文本消息，聊天室把它交给所有成员，包括自己 */
    private void sendText(String text) {
        // Sender fields come from the current user, and they are filled from an empty user when
        // nobody is logged in.
        UserDomain user = Sheng.getInstance().getCurrentUser();
        Map<String, Object> extension = new HashMap<>();
        // The receiving side decodes these keys into ChatRoomMsgDomain, so they must match what
        // that domain reads.
        extension.put("msgType", 0);
        extension.put("msg", text);
        extension.put("ssId", user.getSsId());
        extension.put("accId", user.getAccId());
        extension.put("nickName", user.getNickName());
        extension.put("vipValid", user.getVipIsValid());
        extension.put("vipUrl", user.getVipIcoUrl());
        NIMClient.getService(ChatRoomService.class).sendMessage(new ChatRoomMessage(yunxinId, extension));
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so the observer stops touching messageList once the
        // screen is torn down.
        NIMClient.getService(ChatRoomService.class).observeReceiveMessage(messageObserver, false);
        super.onDestroy();
    }
}
