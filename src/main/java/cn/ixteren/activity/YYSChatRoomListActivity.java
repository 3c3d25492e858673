/*
 * Shows a pull-to-refresh list of official chat rooms and sends a tapped room to the right room
 * screen. A refresh asks the room service for rooms and refills the shared roomList that the
 * adapter renders. A tap either reopens the room the user is already in through openRoom, or goes
 * to another room: joinRoom fetches room info and checks whether the room is closed, full, private
 * or has kicked the user. enterNimChatRoom then enters the NIM chat room, and navigateToRoom
 * fetches the room and its mic list before starting the radio or group room activity. The
 * isReloadData flag, set at tap time, is read by these async callbacks and passed to the started
 * screen. Kicked users get a dialog with a countdown timer instead.
 */
package cn.ixteren.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixteren.R;
import cn.ixteren.Sheng;
import cn.ixteren.adapter.ChatRoomListAdapter;
import cn.ixteren.domain.ChatRoomInfoDomain;
import cn.ixteren.domain.ChatRoomMicPhoneDomain;
import cn.ixteren.domain.MessageEvent;
import cn.ixteren.domain.UserDomain;
import cn.ixteren.im.account.AccountCache;
import cn.ixteren.imp.ICommonListener;
import cn.ixteren.service.impl.IChatRoomServiceImpl;
import cn.ixteren.tkrefreshlayout.RefreshListenerAdapter;
import cn.ixteren.tkrefreshlayout.TwinklingRefreshLayout;
import cn.ixteren.utils.AppConfig;
import cn.ixteren.utils.DialogUtils;
import cn.ixteren.utils.MD5Utils;
import cn.ixteren.utils.StringUtils;
import cn.ixteren.widget.FixLinearLayoutManager;
import cn.ixteren.widget.ToastWiget;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天房间列表首页
 */
public class YYSChatRoomListActivity extends YYSBaseActivity implements View.OnClickListener {
    private ImageView backButton;        // 返回按钮
    private ImageView applyButton;       // 申请房间按钮
    private TextView msgNumText;         // 消息数量显示
    private ImageView msgButton;         // 消息按钮
    private ImageView myPageButton;      // 个人中心按钮
    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Passed to the adapter when it is created; loadRooms clears and refills this same instance
     * rather than replacing it, then notifies the adapter.
     */
    private List<ChatRoomInfoDomain> roomList = new ArrayList<ChatRoomInfoDomain>();
    private ChatRoomListAdapter adapter;

    /**
     * Kept in a field so the password callbacks can dismiss the dialog they belong to; it is
     * reassigned each time a password prompt is shown.
     */
    private AlertDialog passwordDialog = null;
    /**
     * Set on every tap before joinRoom or openRoom starts. The async callbacks read the field
     * itself, so it holds the value from the latest tap when they fire. It decides whether
     * openRoom dismisses the wait dialog and what is_reload_data the room screen receives.
     */
    private boolean isReloadData = false;  //是否需要重新加载房间数据

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatroom_list);
        initViews();
        initListeners();
        // Fires the refresh listener set in initListeners, which runs loadRooms(0); initListeners
        // must therefore run before this call.
        refreshLayout.startRefresh();
        // The badge shows the count only when it is above zero; otherwise INVISIBLE hides it but
        // keeps its layout space.
        if (getUnreadMsgCount() > 0) {
            String msgNumStr = String.valueOf(getUnreadMsgCount());
            msgNumText.setText(msgNumStr);
            msgNumText.setVisibility(View.VISIBLE);
        } else {
            msgNumText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 初始化各个控件
     */
    private void initViews() {
        backButton = findView(R.id.iv_back);
        applyButton = findView(R.id.iv_apply);
        msgNumText = findView(R.id.tv_msgNum);
        msgButton = findView(R.id.iv_msg);
        myPageButton = findView(R.id.iv_myPage);
        refreshLayout = findView(R.id.refreshLayout);
        recyclerView = findView(R.id.mRecyclerView);

        backButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        msgNumText.setOnClickListener(this);
        msgButton.setOnClickListener(this);
        myPageButton.setOnClickListener(this);
        FixLinearLayoutManager manager = new FixLinearLayoutManager(this);

        recyclerView.setLayoutManager(manager);
        adapter = new ChatRoomListAdapter(this, roomList);
        recyclerView.setAdapter(adapter);
        // Only pull-down refresh is used, since the whole list comes from one request with no
        // paging.
        refreshLayout.setEnableLoadmore(false);
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        adapter.setOnItemClickListener(new ChatRoomListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ChatRoomInfoDomain roomInfo, int position) {
                // The app session and the account cache must both report a login; otherwise the
                // tap opens the login screen instead.
                if (Sheng.getInstance().isLogin() && AccountCache.isLoggedIn()) {
                    final String chatRoomId = String.valueOf(roomInfo.getCrId());
                    String channelName = Sheng.getRoomTempCache().getChannelName();
                    String roomId = Sheng.getRoomTempCache().getRoomId();
                    // A non-empty roomId in the temp cache means the user is already inside a
                    // room.
                    if (StringUtils.isNotEmpty(roomId)) { //是否在房间内
                        // Goes through the full join path when the cached channel name contains
                        // onesheng or the tapped room is a different room; event 9006 is posted
                        // before joining. Example: while in room 12, tapping room 15 goes to
                        // joinRoom, and tapping room 12 on another channel goes to openRoom.
                        if (channelName.contains("onesheng") || !chatRoomId.equals(roomId)) {
                            isReloadData = true;
                            MessageEvent event = new MessageEvent(9006);
                            EventBus.getDefault().post(event);
                            joinRoom(chatRoomId);
                        } else {
                            // Same room: the join checks and NIM entry are skipped; only the mic
                            // data is reloaded and the screen is reopened with is_reload_data
                            // false.
                            isReloadData = false;
                            openRoom(roomInfo, chatRoomId);
                        }
                    } else { //直接进入房间
                        isReloadData = true;
                        joinRoom(chatRoomId);
                    }
                } else {
                    startActivity(new Intent(context, YYSLoginActivity.class));
                }

            }
        });

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Always requests room type 0.
                loadRooms(0);
            }
        });
    }

    /**
     * On success the returned list replaces the contents of roomList and the adapter is notified.
     * Either outcome stops the refresh spinner; on error the old list stays on screen.
     */
    private void loadRooms(int roomType) {
        IChatRoomServiceImpl.getInstance().getOfficialRoomList(roomType, new ICommonListener() {
            @Override
            public void onSuccess(Object obj) {
                roomList.clear();
                roomList.addAll((List<ChatRoomInfoDomain>) obj);
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onError(Exception e) {
                refreshLayout.finishRefreshing();
            }
        });
    }

    /**
     * 直接打开房间，拉取麦位数据后进入
     */
    public void openRoom(final ChatRoomInfoDomain domain, final String roomId) {
        // Fetches the on-mic list for the room and starts the room screen with it. A radio_station
        // showType opens the radio room; any other type, or a null domain, opens the group room.
        IChatRoomServiceImpl.getInstance().getOnMicList(roomId, new ICommonListener() {
            @Override
            public void onSuccess(Object obj) {
                List<ChatRoomMicPhoneDomain> micPhoneDomains = (List<ChatRoomMicPhoneDomain>) obj;
                // The wait dialog is dismissed only when isReloadData is true. The same-room tap
                // reaches here with false and shows no wait dialog on this path.
                if (isReloadData) {
                    DialogUtils.dismissWaitDialog();
                }
                if (domain != null) {
                    if ("radio_station".equals(domain.getShowType())) {   // 电台房
                        Intent intent = new Intent();
                        intent.putExtra("is_reload_data", isReloadData);
                        intent.putExtra("chatroomid", roomId);
                        // The mic list travels as a Serializable extra under onmicdata_list, next
                        // to the room id and the reload flag.
                        intent.putExtra("onmicdata_list", (Serializable) micPhoneDomains);
                        intent.setClass(context, YYSRadioKRoomActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("is_reload_data", isReloadData);
                        intent.putExtra("chatroomid", roomId);
                        intent.putExtra("onmicdata_list", (Serializable) micPhoneDomains);
                        intent.setClass(context, YYSGroupKRoomActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("is_reload_data", isReloadData);
                    intent.putExtra("chatroomid", roomId);
                    intent.putExtra("onmicdata_list", (Serializable) micPhoneDomains);
                    intent.setClass(context, YYSGroupKRoomActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(Exception e) {
                // On failure the room is still opened, but without the onmicdata_list extra and
                // with is_reload_data forced to false.
                if (isReloadData) {
                    DialogUtils.dismissWaitDialog();
                }
                if (domain != null) {
                    if ("radio_station".equals(domain.getShowType())) {   // 电台房
                        Intent intent = new Intent();
                        intent.putExtra("is_reload_data", false);
                        intent.putExtra("chatroomid", roomId);
                        intent.setClass(context, YYSRadioKRoomActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("is_reload_data", false);
                        intent.putExtra("chatroomid", roomId);
                        intent.setClass(context, YYSGroupKRoomActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("is_reload_data", false);
                    intent.putExtra("chatroomid", roomId);
                    intent.setClass(context, YYSGroupKRoomActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 加入一个新的房间
     */
    private void joinRoom(final String roomId) {
        // Shows the wait dialog that each branch below, or enterNimChatRoom later, dismisses.
        DialogUtils.showWaitDialog(context, "正在进入房间~");
        // Fetches fresh room info and stores it as the current room, then tests the cases in
        // order: closed, no saved login ssid, full, not kicked (with a password for private
        // rooms), and kicked.
        IChatRoomServiceImpl.getInstance().getChatRoomInfo(roomId, new ICommonListener() {
            @Override
            public void onSuccess(Object obj) {
                final ChatRoomInfoDomain room = (ChatRoomInfoDomain) obj;
                if (room != null) {
                    // The fetched room and its NIM id are cached before any check runs, so even a
                    // closed or full room replaces the cached room info.
                    room.setSingChatRoom(false);
                    Sheng.getRoomTempCache().setChatRoomInfoDomain(room);
                    Sheng.getRoomTempCache().setYunxinId(String.valueOf(room.getNeteaseChatId()));
                    // Any state other than 1 counts as closed, unless the current user's ssId
                    // matches the room's ssId. The toast names the room only when it has a title.
                    if (room.getState() != 1 && room.getSsId() != Sheng.getInstance().getCurrentUser().getSsId()) {
                        DialogUtils.dismissWaitDialog();
                        if (TextUtils.isEmpty(room.getRoomTitle())) {
                            showToast("该房间已关闭,请去其他房间逛逛吧~");
                        } else {
                            showToast("房间" + room.getRoomTitle() + "已关闭,请去其他房间逛逛吧~");
                        }
                    } else if (StringUtils.isEmpty(AppConfig.getLoginUserSsid())) {
                        enterNimChatRoom(String.valueOf(room.getCrId()), String.valueOf(room.getNeteaseChatId()), isReloadData, room);
                    } else if (room.getType() == 0 && room.getOnlineNum() >= room.getPersonalRoomMaxNum() && room.getAdminType() == 0) {
                        DialogUtils.dismissWaitDialog();
                        ToastWiget.show("该房间已满员，请稍后再试");
                    } else if (room != null && room.getIsKickUser() <= 0) {
                        // A password is asked only for private rooms, only when isReloadData is
                        // true, and only when the account ssId differs from the room's ssId. The
                        // user's own room and a same-room reopen enter directly.
                        if (room.getIsPrivateRoom() == 1 && isReloadData && AccountCache.getSsId() != room.getSsId()) {
                            DialogUtils.dismissWaitDialog();
                            passwordDialog = DialogUtils.showPasswordDialog(getContext(), "输入6位房间密码", 0, new DialogUtils.EtClickListener() {
                                @Override
                                public void onConfirm(String text) {
                                    // The typed text is hashed with MD5Utils.md5 and compared with
                                    // the stored roomPwd. A wrong password leaves the dialog open
                                    // so the user can try again.
                                    if (room.getRoomPwd().equals(MD5Utils.md5(text))) {
                                        passwordDialog.dismiss();
                                        enterNimChatRoom(String.valueOf(room.getCrId()), String.valueOf(room.getNeteaseChatId()), isReloadData, room);
                                    } else {
                                        showToast("密码错误~");
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    passwordDialog.dismiss();
                                }
                            });
                        } else {
                            enterNimChatRoom(String.valueOf(room.getCrId()), String.valueOf(room.getNeteaseChatId()), isReloadData, room);
                        }
                    } else if (room != null && room.getIsKickUser() > 0) {
                        DialogUtils.dismissWaitDialog();
                        if (room.getIsPrivateRoom() == 1) {
                            passwordDialog = DialogUtils.showPasswordDialog(getContext(), "输入6位房间密码", 0, new DialogUtils.EtClickListener() {
                                @Override
                                public void onConfirm(String text) {
                                    // Unlike the branch above, this dialog closes before the
                                    // check, so after a wrong password the user has to tap the
                                    // room again.
                                    passwordDialog.dismiss();
                                    if (room.getRoomPwd().equals(MD5Utils.md5(text))) {
                                        // Even a correct password leads only to the kicked dialog.
                                        // Confirming that dialog clears the room temp cache,
                                        // including the room info stored above.
                                        showKickedDialog(new DialogUtils.OnClickListener() {
                                            @Override
                                            public void onConfirm() {
                                                Sheng.getRoomTempCache().clear();
                                            }
                                        }, room.getIsKickUser());
                                    } else {
                                        showToast("密码错误~");
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    passwordDialog.dismiss();
                                }
                            });

                        } else {
                            showKickedDialog(new DialogUtils.OnClickListener() {
                                @Override
                                public void onConfirm() {
                                    Sheng.getRoomTempCache().clear();
                                }
                            }, room.getIsKickUser());
                        }

                    }
                }

            }

            @Override
            public void onError(Exception e) {
                // A service error dismisses the wait dialog and shows a generic failure toast.
                DialogUtils.dismissWaitDialog();
                showToast("进入房间失败");
            }
        });
    }

    /**
     * Checked so that a second kicked dialog is not stacked on one that is already showing.
     */
    private AlertDialog kickDialog;//被踢弹窗
    private TextView countdownText;//被踢倒计时文本

    /**
     * 显示被踢弹窗
     */
    public void showKickedDialog(final DialogUtils.OnClickListener listener, int countDown) {
        // Builds the dialog only when none is showing and the activity is not finishing. The
        // dialog is shown first so that getWindow returns a window whose content can be replaced
        // by the custom layout. It is not cancelable, so only the button or the timer closes it.
        if ((kickDialog == null || !kickDialog.isShowing()) && !this.isFinishing()) {
            kickDialog = new AlertDialog.Builder(this).show();
            Window window = kickDialog.getWindow();
            window.setContentView(R.layout.alter_lefttimer_dialog);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            kickDialog.setCancelable(false);
            countdownText = window.findViewById(R.id.content);
            TextView reason = window.findViewById(R.id.reason);
            reason.setText("您被限制加入该房间");
            Button confirmBtn = window.findViewById(R.id.dialog_button);

            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    kickDialog.dismiss();
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            });

            // Any dismissal, whether from the button or the timer's onFinish, cancels the
            // countdown.
            kickDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    stopCountdown();
                }
            });

            // countDown is passed unchanged as the timer's total length in milliseconds.
            startCountdown(countDown);
        }
    }

    /**
     * The running timer, set by startCountdown and cleared by stopCountdown.
     */
    MyCountdown countdownTimer = null;

    public void startCountdown(int countDown) {
        // Ticks every 1000 ms until the given total has passed.
        countdownTimer = new MyCountdown(countDown, 1000);
        countdownTimer.start();

    }

    /**
     * Works even when no timer exists and nulls the field either way, so onFinish and the dismiss
     * listener can both call it.
     */
    private void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = null;
    }

    /**
     * 进入云信聊天室
     */
    public void enterNimChatRoom(final String roomId, String neteaseRoomId, final boolean isSaveRoom, ChatRoomInfoDomain domain) {
        // Returns early when isSaveRoom is false and a NIM room result is already cached, so an
        // existing NIM session is kept. Otherwise it enters the NIM room; on success it caches the
        // result, dismisses the wait dialog and calls navigateToRoom, and on failure it shows a
        // toast.
        if (!isSaveRoom && Sheng.getRoomTempCache().getYunxinRoomInfo() != null) {
            return;
        }
        final EnterChatRoomData data = new EnterChatRoomData(neteaseRoomId);
        UserDomain currentUser = Sheng.getInstance().getCurrentUser();
        // The user's VIP icons, VIP validity and profile path, plus the room's vestRemark and
        // hyRemark, are attached to the enter request as its notify extension.
        Map<String, Object> map = new HashMap<>();
        map.put("vipIcoUrl", currentUser.getVipIcoUrl());
        map.put("vipIcoUrl2", currentUser.getVipIcoUrl2());
        map.put("vipIsValid", currentUser.getVipIsValid());
        map.put("profilePath", currentUser.getProfilePath());
        map.put("vestRemark", domain.getVestRemark());
        map.put("hyRemark", domain.getHyRemark());
        data.setNotifyExtension(map);
        NIMClient.getService(ChatRoomService.class).enterChatRoom(data).setCallback(new RequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                EnterChatRoomResultData result = (EnterChatRoomResultData) obj;
                Sheng.getRoomTempCache().setYunxinRoomInfo(result);
                DialogUtils.dismissWaitDialog();
                navigateToRoom(roomId);
            }

            @Override
            public void onFailed(int code) {
                // 13003 shows the blacklist message and 404 the plain failure message; any other
                // code is appended to a generic message.
                if (code == 13003) {
                    showToast("你已被房主拉入黑名单，暂时不能进入！");
                } else if (code == 404) {
                    showToast("进入房间失败");
                } else {
                    showToast("进入房间异常" + code);
                }
                DialogUtils.dismissWaitDialog();
            }

            @Override
            public void onException(Throwable exception) {
                showToast("进入房间失败");
                DialogUtils.dismissWaitDialog();
            }
        });
    }

    /**
     * 跳转到聊天房间
     */
    public void navigateToRoom(final String roomId) {
        // Fetches the room info again, then the mic list, and always starts a room screen with
        // is_reload_data true. If either request fails, the group room is opened without a mic
        // list, whatever the room's showType.
        IChatRoomServiceImpl.getInstance().getChatRoomInfo(roomId, new ICommonListener() {
            @Override
            public void onSuccess(Object obj) {
                final ChatRoomInfoDomain domain = (ChatRoomInfoDomain) obj;
                IChatRoomServiceImpl.getInstance().getOnMicList(roomId, new ICommonListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        List<ChatRoomMicPhoneDomain> micPhoneDomains = (List<ChatRoomMicPhoneDomain>) obj;
                        if (domain != null) {
                            if ("radio_station".equals(domain.getShowType())) {   // 电台房
                                Intent intent = new Intent();
                                intent.putExtra("is_reload_data", true);
                                intent.putExtra("chatroomid", roomId);
                                intent.putExtra("onmicdata_list", (Serializable) micPhoneDomains);
                                intent.setClass(context, YYSRadioKRoomActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("is_reload_data", true);
                                intent.putExtra("chatroomid", roomId);
                                intent.putExtra("onmicdata_list", (Serializable) micPhoneDomains);
                                intent.setClass(context, YYSGroupKRoomActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("is_reload_data", true);
                            intent.putExtra("chatroomid", roomId);
                            intent.putExtra("onmicdata_list", (Serializable) micPhoneDomains);
                            intent.setClass(context, YYSGroupKRoomActivity.class);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        Intent intent = new Intent();
                        intent.putExtra("is_reload_data", true);
                        intent.putExtra("chatroomid", roomId);
                        intent.setClass(context, YYSGroupKRoomActivity.class);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                Intent intent = new Intent();
                intent.putExtra("is_reload_data", true);
                intent.putExtra("chatroomid", roomId);
                intent.setClass(context, YYSGroupKRoomActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Back and the message icons leave this screen; apply and my page open their screens only
        // when logged in, and the login screen otherwise.
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_apply:
                if (Sheng.getInstance().isLogin()) {
                    startActivity(new Intent(this, YYSApplyRoomInstructActivity.class));
                } else {
                    startActivity(new Intent(this, YYSLoginActivity.class));
                }
                break;
            case R.id.iv_msg:
            case R.id.tv_msgNum:
                // The icon and the badge both count as a message tap: it logs analytics event 4,
                // posts event 1003 and finishes this activity.
                MobclickAgent.onEvent(context, "4");
                MessageEvent event = new MessageEvent(1003);
                EventBus.getDefault().post(event);
                finish();
                break;
            case R.id.iv_myPage:
                // Analytics event 5 is logged whether or not the user is logged in.
                MobclickAgent.onEvent(context, "5");
                if (Sheng.getInstance().isLogin()) {
                    startActivity(new Intent(context, YYSMyActivity.class));
                } else {
                    startActivity(new Intent(this, YYSLoginActivity.class));
                }
                break;
            default:
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(MessageEvent event) {
        // The base handler runs first. Only state 1006 is handled here, refreshing the badge with
        // the same rule as onCreate.
        super.onMessageEventMainThread(event);
        switch (event.getState()) {
            case 1006:
                int msgNum = getUnreadMsgCount();
                if (msgNum > 0) {
                    String messageNum = String.valueOf(msgNum);
                    msgNumText.setText(messageNum);
                    msgNumText.setVisibility(View.VISIBLE);
                } else {
                    msgNumText.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    /**
     * Drives the kick dialog's countdown text and closes the dialog when time runs out. It reads
     * the outer countdownText and kickDialog fields, so it must start after showKickedDialog has
     * set them.
     */
    private class MyCountdown extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long lastTime) {
            // Converts the remaining milliseconds to hours, minutes and seconds. Example: 3725000
            // ms is 3725 s, which gives 1 hour with 125 s left, so 2 minutes and 5 seconds, shown
            // as 01:02:05.
            long hour = lastTime / 1000 / 3600;
            long minute = lastTime / 1000 % 3600 / 60;
            long second = lastTime / 1000 % 3600 % 60;
            String str = String.format("%02d:%02d:%02d", hour, minute, second);
            countdownText.setText(str);
        }

        @Override
        public void onFinish() {
            // When time runs out the timer field is cleared and the dialog is dismissed and
            // dropped, so the next kick builds a fresh dialog.
            stopCountdown();
            if (kickDialog != null && kickDialog.isShowing()) {
                kickDialog.dismiss();
                kickDialog = null;
            }
        }
    }
}
