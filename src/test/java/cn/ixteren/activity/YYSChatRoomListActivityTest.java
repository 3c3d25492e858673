/*
 * Tests the chat room list screen against six rooms from the backend replacement. The cases cover
 * entry from the home tab and into a room, the private-room password, rooms that refuse entry, a
 * logged-out user, the unread badge and the header buttons. Every test starts logged out because
 * setUp clears AccountCache, and open waits until all six rows, down to position 5, have holders
 * and can be tapped.
 */
package cn.ixteren.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixteren.R;
import cn.ixteren.TestUtil;
import cn.ixteren.domain.MessageEvent;
import cn.ixteren.im.account.AccountCache;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YYSChatRoomListActivityTest {

    private YYSChatRoomListActivity activity;
    private RecyclerView rooms;

    private void open() {
        activity = Robolectric.buildActivity(YYSChatRoomListActivity.class).setup().get();
        rooms = activity.findViewById(R.id.mRecyclerView);
        // Positions used by the tests: 0 is titled 开放电台, 1 enters room 2002, 2 is closed, 3 is
        // full, 4 refuses with a reason dialog and 5 asks for a password before entering 2006.
        TestUtil.waitFor(() -> rooms.getAdapter().getItemCount() == 6 && rooms.findViewHolderForAdapterPosition(5) != null);
    }

    @Before
    public void setUp() {
        TestUtil.startBackend();
        AccountCache.setAccount(null);
    }

    private void tapRoom(int position) {
        rooms.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private Intent nextStarted() {
        // Peeking waits without consuming; the following get removes the intent, so the next call
        // sees the next started activity.
        TestUtil.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private void waitForToast(String text) {
        // The toast may come only after an asynchronous check, so the latest toast text is polled.
        TestUtil.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void opensTheHomeScreensWayToTheListAndEntersARoom() {
        YYSMainTabActivity home = Robolectric.buildActivity(YYSMainTabActivity.class).setup().get();
        home.findViewById(R.id.tv_tab_rooms).performClick();
        // Robolectric only records started activities, so the list screen is built directly
        // afterwards.
        assertEquals(YYSChatRoomListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        TestUtil.login(1001);
        open();
        assertEquals("开放电台", ((TextView) rooms.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_room_title)).getText());
        tapRoom(1);
        Intent intent = nextStarted();
        assertEquals(YYSGroupKRoomActivity.class.getName(), intent.getComponent().getClassName());
        // Entering room 1 passes its id as a string, a reload flag and a serialized list with one
        // on-mic entry.
        assertEquals("2002", intent.getStringExtra("chatroomid"));
        assertTrue(intent.getBooleanExtra("is_reload_data", false));
        assertEquals(1, ((List<?>) intent.getSerializableExtra("onmicdata_list")).size());
        // The wait dialog shown during the check is closed again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void privateRoomAsksForItsPassword() {
        TestUtil.login(1001);
        open();
        tapRoom(5);
        // dialogWith skips a wait dialog that may be the latest first and returns the one with the
        // password field.
        AlertDialog dialog = TestUtil.dialogWith(R.id.et_roomPwd);
        EditText pwd = dialog.getWindow().findViewById(R.id.et_roomPwd);
        pwd.setText("1234");
        dialog.getWindow().findViewById(R.id.btnOk).performClick();
        // A wrong password is rejected at once, with no wait, and the dialog stays open for
        // another try.
        assertEquals("密码错误~", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        pwd.setText("8888");
        dialog.getWindow().findViewById(R.id.btnOk).performClick();
        // The right password closes the dialog and enters room 2006.
        assertFalse(dialog.isShowing());
        assertEquals("2006", nextStarted().getStringExtra("chatroomid"));
    }

    @Test
    public void closedFullAndKickedRoomsAndLoggedOutUsers() {
        open();
        tapRoom(0);
        // A logged-out tap on any room sends the user to the login screen.
        assertEquals(YYSLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        TestUtil.login(1001);
        tapRoom(2);
        waitForToast("房间已关闭已关闭,请去其他房间逛逛吧~");
        // a refused room is not the room the user is in: the second tap is checked again
        ShadowToast.reset();
        tapRoom(2);
        waitForToast("房间已关闭已关闭,请去其他房间逛逛吧~");
        // A full room refuses with its own toast.
        tapRoom(3);
        waitForToast("该房间已满员，请稍后再试");
        // The refusal leaves no dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        tapRoom(4);
        AlertDialog dialog = TestUtil.dialogWith(R.id.reason);
        // The content text changes over time, so only its prefix 01:02:0 is waited for, and the
        // last digit may differ between checks.
        TestUtil.waitFor(() -> ((TextView) dialog.getWindow().findViewById(R.id.content)).getText().toString().startsWith("01:02:0"));
        dialog.getWindow().findViewById(R.id.dialog_button).performClick();
        assertFalse(dialog.isShowing());
        // Closing the reason dialog enters no room.
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    public static class Events {
        final List<Integer> states = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent event) {
            states.add(event.getState());
        }
    }

    @Test
    public void unreadCountAndButtons() {
        TestUtil.login(1001);
        open();
        TextView msgNum = activity.findViewById(R.id.tv_msgNum);
        int unread = NIMClient.getService(MsgService.class).getUnreadCount("ss1001");
        // The badge is INVISIBLE, not GONE, when nothing is unread.
        assertEquals(unread > 0 ? View.VISIBLE : View.INVISIBLE, msgNum.getVisibility());
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createCustomMessage("ss1001", SessionTypeEnum.P2P, () -> "{}"), false);
        EventBus.getDefault().post(new MessageEvent(1006));
        // EventBus delivers on the posting thread by default, so the badge already shows one more
        // than before, with no wait.
        assertEquals(String.valueOf(unread + 1), msgNum.getText().toString());
        assertEquals(View.VISIBLE, msgNum.getVisibility());

        activity.findViewById(R.id.iv_apply).performClick();
        assertEquals(YYSApplyRoomInstructActivity.class.getName(), nextStarted().getComponent().getClassName());
        activity.findViewById(R.id.iv_myPage).performClick();
        assertEquals(YYSMyActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Registered only around the message button's click, so it sees only the events that click
        // posts.
        Events events = new Events();
        EventBus.getDefault().register(events);
        activity.findViewById(R.id.iv_msg).performClick();
        EventBus.getDefault().unregister(events);
        // The message button posts exactly one MessageEvent, with state 1003, and finishes the
        // list screen.
        assertEquals(List.of(1003), events.states);
        assertTrue(activity.isFinishing());
    }
}
