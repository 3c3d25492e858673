/*
 * Shows the singer's incoming orders in a bottom dialog and lets each order be accepted or
 * rejected. loadOrders fills the shared orderList and the count label. The adapter's accept and
 * reject callbacks call the order service and reload the list whatever the outcome. On a result of
 * 1 they also send a custom IM message to the order's user saying which choice was made.
 */
package cn.ixteren.activity.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.ixteren.R;
import cn.ixteren.activity.ipresenter.SingleKRoomPresenter;
import cn.ixteren.adapter.SingerOrderListAdapter;
import cn.ixteren.domain.OrderDomain;
import cn.ixteren.im.domain.OrderOperateAttachment;
import cn.ixteren.imp.ICommonListener;
import cn.ixteren.service.impl.IOrderServiceImpl;
import cn.ixteren.widget.BaseDialog;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单
 */
public class YYSSingleOrderListDialog extends BaseDialog {

	/**
	 * The list is shared with the adapter and is cleared and refilled in place, so the adapter
	 * sees each reload.
	 */
	private List<OrderDomain> orderList = new ArrayList<>();
	private TextView tvOrderNum;
	private RecyclerView recyclerView;
	private SingerOrderListAdapter orderAdapter;
	private Activity activity;

	public YYSSingleOrderListDialog(Activity activity,
			SingleKRoomPresenter singleKRoomPresenter) {
		super(activity, R.style.send_gift_dialog);
		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.singer_order_list);
		getWindow().setWindowAnimations(R.style.AnimBottom);
		setPositionMode(0);
		setCanceledOnTouchOutside(true);
		setHorizontalMargin(0.0);
		setHeightDp(342.0F);
		applyLayout();
		
		findAllViews();
		// findAllViews must run first, because handleOrders writes tvOrderNum and notifies the
		// adapter created there.
		loadOrders();
	}

	private void findAllViews() {
		recyclerView = (RecyclerView) findView(R.id.mRecyclerView);
		tvOrderNum = (TextView) findView(R.id.tv_orderNum);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
		recyclerView.setLayoutManager(linearLayoutManager);
		orderAdapter = new SingerOrderListAdapter(activity, orderList);
		recyclerView.setAdapter(orderAdapter);
		orderAdapter
				.setOnItemClickListener(new SingerOrderListAdapter.OnItemClickListener() {

					@Override
					public void onAcceptClick(final OrderDomain order, int position) {
						long ssId = order.getSsId();
						long orderId = order.getOrderId();
						acceptOrder(ssId, orderId);
					}

					@Override
					public void onRejectClick(final OrderDomain order, int position) {
						long ssId = order.getSsId();
						long orderId = order.getOrderId();
						rejectOrder(ssId, orderId);
					}
				});
	}

	public void loadOrders() {
		IOrderServiceImpl.getInstance().requestOrderList(new ICommonListener() {

			@Override
			public void onSuccess(Object t) {
				handleOrders((List<OrderDomain>) t);
			}

			@Override
			public void onError(Exception e) {
				showToast("获取订单异常");
			}

			private void handleOrders(final List<OrderDomain> orders) {
				orderList.clear();
				// The list is cleared first so stale orders disappear; the label shows how many
				// orders were fetched, and 0 when the result is null or empty.
				if (null != orders && orders.size() > 0) {
					orderList.addAll(orders);
					tvOrderNum.setText("订单(新订单" + orders.size() + ")");
				}else {
					tvOrderNum.setText("订单(新订单" + 0 + ")");
				}
				orderAdapter.notifyDataSetChanged();
			}

		});
	}

	private void acceptOrder(final long ssId, final long orderId) {
		IOrderServiceImpl.getInstance().requestAcceptOrder(orderId,
				new ICommonListener() {
					@Override
					public void onSuccess(Object t) {
						handleResult((Long) t);
					}

					@Override
					public void onError(Exception e) {
						showToast("接受订单异常");
					}

					private void handleResult(Long result) {
						// The reload happens before the result check, so the list refreshes after
						// both success and failure; only a result of 1 counts as accepted and
						// sends the message.
						loadOrders();
						if (result == 1) {
							showToast("接受订单成功");
							// 发送IM消息
							sendOrderMessage(ssId, orderId, true);
						} else {
							showToast("接受订单失败");
						}
					}
				});
	}

	private void rejectOrder(final long ssId, final long orderId) {
		IOrderServiceImpl.getInstance().requestRejectOrder(orderId,
				new ICommonListener() {

					@Override
					public void onSuccess(Object t) {
						handleResult((Long) t);
					}

					@Override
					public void onError(Exception e) {
						showToast("拒绝订单异常");
					}

					private void handleResult(Long result) {
						// Same order as accepting: reload first, and the rejection message is sent
						// only when the result is 1.
						loadOrders();
						if (result == 1) {
							// 发送拒绝消息
							sendOrderMessage(ssId, orderId, false);
							showToast("拒绝订单成功");
						} else {
							showToast("拒绝订单失败");
						}
					}
				});
	}

	private void sendOrderMessage(long ssId, long orderId, boolean isAccept) {
		// The custom attachment carries the accept flag, an empty string and the order id. It is
		// sent peer-to-peer to the account "ss" plus ssId, so ssId 42 goes to "ss42".
		OrderOperateAttachment attachment = new OrderOperateAttachment(isAccept, "", orderId);
		IMMessage msg = MessageBuilder.createCustomMessage("ss" + ssId, SessionTypeEnum.P2P, attachment);
		NIMClient.getService(MsgService.class).sendMessage(msg, false);
	}
}
