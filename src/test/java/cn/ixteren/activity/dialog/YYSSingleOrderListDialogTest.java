/*
 * Tests the order-list dialog opened from a group room while logged in as user 1002. setUp waits
 * until the header counts two new orders. Accepting or rejecting an order is expected to send a
 * message to the person who placed it, checked through per-account unread counts from the
 * messaging SDK, and to lower the count in the header. An order that was already refused elsewhere
 * must fail without sending anything.
 */
package cn.ixteren.activity.dialog;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.ixteren.R;
import cn.ixteren.TestUtil;
import cn.ixteren.activity.YYSGroupKRoomActivity;
import cn.ixteren.imp.ICommonListener;
import cn.ixteren.service.impl.IOrderServiceImpl;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class YYSSingleOrderListDialogTest {

    private Dialog dialog;
    private RecyclerView orders;
    private TextView count;

    @Before
    public void setUp() {
        TestUtil.startBackend();
        TestUtil.login(1002);
        YYSGroupKRoomActivity room = Robolectric.buildActivity(YYSGroupKRoomActivity.class).setup().get();
        room.findViewById(R.id.btn_orders).performClick();
        dialog = ShadowDialog.getLatestDialog();
        orders = dialog.findViewById(R.id.mRecyclerView);
        count = dialog.findViewById(R.id.tv_orderNum);
        // The header text holds the number of new orders. Waiting for two means the backend's list
        // has arrived.
        TestUtil.waitFor(() -> "订单(新订单2)".equals(count.getText().toString()));
    }

    private void click(int position, int button) {
        TestUtil.waitFor(() -> orders.findViewHolderForAdapterPosition(position) != null);
        orders.findViewHolderForAdapterPosition(position).itemView.findViewById(button).performClick();
    }

    /**
     * Unread count of the conversation with the given account, as the messaging service reports
     * it.
     */
    private static int unread(String account) {
        return NIMClient.getService(MsgService.class).getUnreadCount(account);
    }

    @Test
    public void acceptingAndRejectingSendTheMessage() {
        // The counts before the clicks are stored, so each check asks for an increase of exactly
        // one.
        int toOrderer = unread("ss1001");
        int toOther = unread("ss1003");
        click(0, R.id.btn_order_accept);
        TestUtil.waitFor(() -> "接受订单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(toOrderer + 1, unread("ss1001"));
        TestUtil.waitFor(() -> "订单(新订单1)".equals(count.getText().toString()));
        // After the accept, the other user's order is in row 0. Rejecting it must message that
        // user, and the header must reach zero.
        click(0, R.id.btn_order_reject);
        TestUtil.waitFor(() -> "拒绝订单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(toOther + 1, unread("ss1003"));
        TestUtil.waitFor(() -> "订单(新订单0)".equals(count.getText().toString()));
    }

    @Test
    public void anOrderThatCanNoLongerChangeSendsNothing() {
        // the second order is refused elsewhere while the dialog still shows it
        boolean[] done = {false};
        // Order 5002, the second row, is rejected through the service directly while the dialog
        // still shows it as new.
        IOrderServiceImpl.getInstance().requestRejectOrder(5002, new ICommonListener() {
            @Override
            public void onSuccess(Object obj) {
                done[0] = true;
            }

            @Override
            public void onError(Exception e) {
            }
        });
        TestUtil.waitFor(() -> done[0]);
        int toThatUser = unread("ss1003");
        // Accepting that stale order must show the failure toast and send no message. The header
        // still drops to one.
        click(1, R.id.btn_order_accept);
        TestUtil.waitFor(() -> "接受订单失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(toThatUser, unread("ss1003"));
        TestUtil.waitFor(() -> "订单(新订单1)".equals(count.getText().toString()));
    }
}
