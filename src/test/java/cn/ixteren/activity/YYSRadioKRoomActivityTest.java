/*
 * Tests the radio room screen for room 2001, entered as user 1003. Members' messages reach it
 * through ChatRoomService.sendMessage on the IM replacement, and the tests then check the row
 * drawn for each message kind. They also cover the contribution list, reuse of a bound row, muting
 * by tap and mentioning by long press.
 */
package cn.ixteren.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.text.style.ImageSpan;
import android.text.Spanned;

import cn.ixteren.R;
import cn.ixteren.Sheng;
import cn.ixteren.TestUtil;
import cn.ixteren.adapter.RadioRoomMsgAdapter;
import cn.ixteren.domain.ChatRoomMsgDomain;
import cn.ixteren.service.util.JsonUtil;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class YYSRadioKRoomActivityTest {

    private YYSRadioKRoomActivity room;
    private RecyclerView messages;

    @Before
    public void setUp() {
        TestUtil.startBackend();
        TestUtil.login(1003);
        // The room's IM id is set before the activity is built, and receive sends to the same id.
        Sheng.getRoomTempCache().setYunxinId("nim2001");
        room = Robolectric.buildActivity(YYSRadioKRoomActivity.class, new Intent().putExtra("chatroomid", "2001")).setup().get();
        messages = room.findViewById(R.id.rv_room_msg);
    }

    /** A member's message reaches the room through the IM replacement; returns its row. */
    private View receive(Object... fields) {
        // Fields are key and value in turn: ("msgType", 3, "msg", "hi") gives {msgType=3, msg=hi};
        // an odd count fails on fields[i + 1].
        Map<String, Object> extension = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            extension.put((String) fields[i], fields[i + 1]);
        }
        // Taken before sending, the old item count is the position the new row will take.
        int position = messages.getAdapter().getItemCount();
        NIMClient.getService(ChatRoomService.class).sendMessage(new ChatRoomMessage("nim2001", extension));
        TestUtil.waitFor(() -> messages.findViewHolderForAdapterPosition(position) != null);
        return messages.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void sentTextShowsAndContributorsAreListed() {
        EditText input = room.findViewById(R.id.et_room_msg);
        input.setText("大家好[/05]");
        room.findViewById(R.id.btn_send_msg).performClick();
        TestUtil.waitFor(() -> messages.findViewHolderForAdapterPosition(0) != null);
        TextView message = messages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.etv_message);
        TestUtil.waitFor(() -> message.getText().toString().endsWith("：大家好\uFFFC"));
        // Exactly one ImageSpan covers that character.
        assertEquals(1, ((Spanned) message.getText()).getSpans(0, message.length(), ImageSpan.class).length);

        RecyclerView contributors = room.findViewById(R.id.rv_contribution);
        // Ten contributors load; the check waits for the third row as well so it can be read.
        TestUtil.waitFor(() -> contributors.getAdapter().getItemCount() == 10 && contributors.findViewHolderForAdapterPosition(2) != null);
        // The first two amounts show in W form and the third as plain digits.
        assertEquals("2W", text(contributors.findViewHolderForAdapterPosition(0).itemView, R.id.iv_radio_contribution_num));
        assertEquals("1W", text(contributors.findViewHolderForAdapterPosition(1).itemView, R.id.iv_radio_contribution_num));
        assertEquals("9999", text(contributors.findViewHolderForAdapterPosition(2).itemView, R.id.iv_radio_contribution_num));
    }

    @Test
    public void membersMessagesAreDrawnByTheirKind() {
        // msgType 3 is a join: extra 1 shows lay_oinView and colours the text #fff04d.
        View join = receive("msgType", 3, "msg", "小红 来了", "extra", 1);
        assertEquals(View.VISIBLE, join.findViewById(R.id.lay_oinView).getVisibility());
        assertEquals(Color.parseColor("#fff04d"), ((TextView) join.findViewById(R.id.etv_message_join)).getCurrentTextColor());
        // extra 0 leaves the join text white.
        View plainJoin = receive("msgType", 3, "msg", "小明 来了", "extra", 0);
        assertEquals(Color.WHITE, ((TextView) plainJoin.findViewById(R.id.etv_message_join)).getCurrentTextColor());
        // msgType 15 draws a purple row as nickname, full-width colon, message.
        View broadcast = receive("msgType", 15, "msg", "全服广播", "nickName", "阿强");
        TestUtil.waitFor(() -> text(broadcast, R.id.etv_messg_purple).equals("阿强：全服广播"));
        // msgType 8 is a gift: long names are shortened with "..." around 赠送给, and msg becomes the
        // separate count label.
        View gift = receive("msgType", 8, "msg", "x99", "nickName", "一个非常非常非常非常非常非常非常长的送礼人昵称",
                "toName", "另一个非常非常非常非常非常非常长的收礼人昵称");
        String giftText = text(gift, R.id.etv_message_gift);
        assertTrue(giftText, giftText.contains("...") && giftText.contains("赠送给"));
        assertEquals("x99", text(gift, R.id.tv_gift_num));
        View noReceiver = receive("msgType", 8, "msg", "x1", "nickName", "一个非常非常非常非常非常非常非常非常非常非常长的送礼人昵称");
        assertTrue(text(noReceiver, R.id.etv_message_gift).contains("赠送给 null"));
        // msgType 14 builds the expression line from nickName, expressionName and
        // expressionResult, with a trailing space.
        View dice = receive("msgType", 14, "nickName", "小红", "expressionName", "骰子", "expressionResult", "6");
        assertEquals("小红 骰子的结果为 6 ", text(dice, R.id.etv_message_expression));
        // An unknown msgType still gets a row, but the row is GONE.
        View unknown = receive("msgType", 99, "msg", "?");
        assertEquals(View.GONE, unknown.getVisibility());
    }

    @Test
    public void aReusedRowShowsOnlyItsNewMessage() throws Exception {
        // Built directly, outside the activity, so one holder can be bound twice; only the first
        // message has a vestRemark value.
        RadioRoomMsgAdapter adapter = new RadioRoomMsgAdapter(room, List.of(
                JsonUtil.fromJson(new JSONObject("{msgType:0, msg:'旧消息', nickName:'甲', vestRemark:'http://127.0.0.1:1/badge.png'}"), ChatRoomMsgDomain.class),
                JsonUtil.fromJson(new JSONObject("{msgType:0, msg:'新消息', nickName:'乙'}"), ChatRoomMsgDomain.class)));
        RadioRoomMsgAdapter.ItemViewHolder holder = adapter.createItemViewHolder(messages, 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        // The sleep gives background work started by the first binding time to finish, and the
        // single waitFor tick then delivers what it posted to the main thread.
        Thread.sleep(1000);
        TestUtil.waitFor(() -> true);
        // The reused holder must show only the second message.
        assertEquals("乙：新消息", text(holder.itemView, R.id.etv_message));
    }

    @Test
    public void tappingAMemberMutesAndLongPressMentions() {
        View row = receive("msgType", 0, "msg", "hi", "nickName", "小明", "ssId", 1001, "accId", "ss1001");
        // Tapping another member's message opens a dialog at once, since it is read with no wait.
        row.findViewById(R.id.etv_message).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btnOk).performClick();
        // The first confirm mutes user 1001.
        TestUtil.waitFor(() -> "禁言成功".equals(ShadowToast.getTextOfLatestToast()));
        row.findViewById(R.id.etv_message).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btnOk).performClick();
        // Confirming again for the same user reports that they are already muted.
        TestUtil.waitFor(() -> "该用户已被禁言".equals(ShadowToast.getTextOfLatestToast()));
        row.findViewById(R.id.etv_message).performLongClick();
        // A long press puts "@nickname " into the input field.
        assertEquals("@小明 ", ((EditText) room.findViewById(R.id.et_room_msg)).getText().toString());
        // one's own message opens no dialog
        View own = receive("msgType", 0, "msg", "me", "ssId", 1003);
        // Resetting first means a null latest dialog proves the tap on one's own message opened
        // none.
        ShadowAlertDialog.reset();
        own.findViewById(R.id.etv_message).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
