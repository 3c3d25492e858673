/*
 * Drives the voice tab: an auto-rotating banner pager, a weekly-ranking entry with three top
 * avatars, a tag row mirrored in a pinned top bar, and a room list that VoiceFragment loads with
 * pull-to-refresh and load-more. Data arrives through async service callbacks: bindViews starts
 * the banner and tag loads, and a non-empty tag list selects its first tag and refreshes the
 * rooms. Tapping a room or a room banner goes through enterRoomById, which compares the target
 * with the cached current room. For a new entry it runs checkAndEnterRoom, then enterNimRoom, then
 * openRoomActivity, in that order. The isReloadData field carries the new-or-same decision across
 * those callbacks and decides whether openRoomActivity dismisses the wait dialog.
 */
package cn.ixteren.activity.tabfragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixteren.R;
import cn.ixteren.Sheng;
import cn.ixteren.activity.YYSGroupKRoomActivity;
import cn.ixteren.activity.YYSLoginActivity;
import cn.ixteren.activity.YYSMyWalletActivity;
import cn.ixteren.activity.YYSRadioKRoomActivity;
import cn.ixteren.activity.YYSSkillActivity;
import cn.ixteren.activity.YYSUserZoneActivity;
import cn.ixteren.activity.YYSWebViewActivity;
import cn.ixteren.activity.YYSWeekRankingActivity;
import cn.ixteren.adapter.ChatRoomListAdapter;
import cn.ixteren.adapter.VoiceTypeAdapter;
import cn.ixteren.domain.BannerDomain;
import cn.ixteren.domain.ChatRoomExpenseInfoBean;
import cn.ixteren.domain.ChatRoomInfoDomain;
import cn.ixteren.domain.ChatRoomMicPhoneDomain;
import cn.ixteren.domain.MessageEvent;
import cn.ixteren.domain.SSChatRoomTagModelDomain;
import cn.ixteren.domain.UserDomain;
import cn.ixteren.im.account.AccountCache;
import cn.ixteren.imp.ICommonListener;
import cn.ixteren.service.cos.YYSCOSClient;
import cn.ixteren.service.impl.IAccountServiceImpl;
import cn.ixteren.service.impl.IChatRoomServiceImpl;
import cn.ixteren.tkrefreshlayout.RefreshListenerAdapter;
import cn.ixteren.tkrefreshlayout.TwinklingRefreshLayout;
import cn.ixteren.utils.AppConfig;
import cn.ixteren.utils.DialogUtils;
import cn.ixteren.utils.ImageLoader;
import cn.ixteren.utils.MyUtils;
import cn.ixteren.utils.StringUtils;
import cn.ixteren.widget.HorizontalListView;
import cn.ixteren.widget.PagerTopWidget;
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

public class VoiceTabFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Holds the banners last received and is replaced only by a non-empty response; the same list
     * object is handed to ImagePagerAdapter and indexed by AdImageOnClickListener, so both see
     * later updates.
     */
    private List<BannerDomain> banners = new ArrayList<>();
    /**
     * Holds the last non-empty tag list; onRefresh asks for tags again only while this is empty.
     */
    private List<SSChatRoomTagModelDomain> tags = new ArrayList<>();

    /**
     * Set by either tag row on each tap and read by onRefresh and onLoadMore to choose which
     * VoiceFragment method pair runs.
     */
    private boolean isSpecialTagSelected = false; // 是否选中特殊标签
    /**
     * Reassigned each time showKickedDialog builds a dialog; MyCountdown.onTick writes into
     * whichever view it holds at that moment.
     */
    private TextView countdownText; // 限时提示倒计时控件
    /**
     * showKickedDialog builds a new dialog only while this is null or not showing, and
     * MyCountdown.onFinish resets it to null.
     */
    private AlertDialog limitDialog; // 限时对话框
    private AlertDialog pendingDialog = null;
    /**
     * Written by enterRoomById before each entry attempt and read later inside the callbacks of
     * checkAndEnterRoom, enterNimRoom and openRoomActivity, so those callbacks see the value from
     * the most recent tap.
     */
    private boolean isReloadData = false;    //是否是切换房间

    private View rootView;
    private HorizontalListView topListView;
    private PagerTopWidget bannerWidget;
    private ImageView topAvatar1;
    private ImageView topAvatar2;
    private ImageView topAvatar3;
    private TwinklingRefreshLayout refreshLayout; // 刷新布局
    private HorizontalListView categoryListView; // 分类Tab
    private RecyclerView roomRecyclerView;
    private VoiceTypeAdapter voiceTypeAdapter;
    /**
     * Built in bindViews with the room RecyclerView and the empty-state view; every room load for
     * the selected tag goes through it.
     */
    private VoiceFragment voiceFragment;

    private NestedScrollView scrollView;
    private LinearLayout topLayout;
    private View topStarView; // 顶部周星


    /**
     * The hint can arrive before onCreateView, when bannerWidget is not bound yet, so the rootView
     * check skips the call; onCreateView then replays the current hint.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (rootView != null) {
            if (getUserVisibleHint()) {
                bannerWidget.startTurning(); // 开始轮播
            } else {
                bannerWidget.stopTurning(); // 停止轮播
            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_voice_tab, container, false);
        bindViews(rootView);
        // Reapplies the visibility hint now that bannerWidget is bound, so rotation starts or
        // stops to match.
        setUserVisibleHint(getUserVisibleHint());
        initScrollListener();

        return rootView;
    }

    private void initScrollListener() {
        final int mHeight = MyUtils.dip2px(220.0F);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The pinned top row appears only after scrolling past the 220.0F threshold, which
                // is converted by MyUtils.dip2px.
                if (scrollY > mHeight) {
                    topLayout.setVisibility(View.VISIBLE);
                } else {
                    topLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Binds the views, wires both tag rows, refresh and room clicks, and then starts the first
     * banner and tag loads; it must run before any callback touches the fields it assigns.
     */
    private void bindViews(View v) {
        scrollView = (NestedScrollView) findView(v, R.id.mScrollView);
        topLayout = (LinearLayout) findView(v, R.id.ll_top);
        topListView = (HorizontalListView) findView(v, R.id.topListView);
        bannerWidget = (PagerTopWidget) findView(v, R.id.pagerTopWidget);
        topStarView = findView(v, R.id.fra_top_star);
        topAvatar1 = (ImageView) findView(v, R.id.iv_head_top1);
        topAvatar2 = (ImageView) findView(v, R.id.iv_head_top2);
        topAvatar3 = (ImageView) findView(v, R.id.iv_head_top3);
        refreshLayout = (TwinklingRefreshLayout) findView(v, R.id.refreshLayout);
        categoryListView = (HorizontalListView) findView(v, R.id.horListView);
        View no_data_layout = findView(v, R.id.no_data_layout);
        roomRecyclerView = (RecyclerView) findView(v, R.id.mRoomRecyclerView);
        // The no-data view goes to VoiceFragment along with the list, which leaves the empty-state
        // handling to it.
        voiceFragment = new VoiceFragment(context, roomRecyclerView, no_data_layout);
        voiceFragment.setOnRoomClickListener(new ChatRoomListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ChatRoomInfoDomain roomInfo, int position) {
                enterRoomById(roomInfo.getCrId());
            }
        });
        // One adapter backs both the in-page tag row and the pinned copy in the top bar, so a
        // setSelected from either row shows in both.
        voiceTypeAdapter = new VoiceTypeAdapter(context);
        categoryListView.setAdapter(voiceTypeAdapter);
        topListView.setAdapter(voiceTypeAdapter);

        topStarView.setOnClickListener(this);
        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The count check keeps getItem from being called while no tags have loaded.
                if (voiceTypeAdapter.getCount() > 0) {
                    SSChatRoomTagModelDomain tagDomain = voiceTypeAdapter.getItem(position);
                    voiceTypeAdapter.setSelected(position);
                    voiceFragment.setRoomTagId(tagDomain.getRoomTagId());

                    // Tag id 1000 loads through refreshManyPeopleRooms/loadMoreManyPeopleRooms instead
                    // of refreshRooms/loadMoreRooms. The flag is kept so that later
                    // refresh and load-more use the same path.
                    if (tagDomain.getRoomTagId() == 1000) {
                        // 特殊标签处理
                        isSpecialTagSelected = true;
                        voiceFragment.refreshManyPeopleRooms(refreshLayout);
                    } else {
                        isSpecialTagSelected = false;
                        voiceFragment.refreshRooms(refreshLayout);
                    }
                }
            }
        });

        // Same handling as the in-page row, for taps on the pinned row that appears after
        // scrolling.
        topListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (voiceTypeAdapter.getCount() > 0) {
                    SSChatRoomTagModelDomain tagDomain = voiceTypeAdapter.getItem(position);
                    voiceTypeAdapter.setSelected(position);
                    voiceFragment.setRoomTagId(tagDomain.getRoomTagId());

                    if (tagDomain.getRoomTagId() == 1000) {
                        // 特殊标签处理
                        isSpecialTagSelected = true;
                        voiceFragment.refreshManyPeopleRooms(refreshLayout);
                    } else {
                        isSpecialTagSelected = false;
                        voiceFragment.refreshRooms(refreshLayout);
                    }
                }
            }
        });

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Each pull reloads the banners. Tags are fetched again only while none are held,
                // and a successful tag load selects the first tag and refreshes rooms on top of
                // the refresh below.
                loadBanners();
                if (tags.size() <= 0) {
                    loadTags();
                }

                if (isSpecialTagSelected) {
                    voiceFragment.refreshManyPeopleRooms(VoiceTabFragment.this.refreshLayout);
                } else {
                    voiceFragment.refreshRooms(refreshLayout);
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more follows the same flag as refresh, so paging continues on whichever
                // list was last loaded.
                if (isSpecialTagSelected) {
                    voiceFragment.loadMoreManyPeopleRooms(VoiceTabFragment.this.refreshLayout);
                } else {
                    voiceFragment.loadMoreRooms(refreshLayout);
                }
            }
        });

        // Rooms are not requested here directly; their first load starts when applyTags receives a
        // non-empty tag list.
        loadBanners();
        loadTags();
    }

    @Override
    public void onClick(View v) {
        // Only the weekly-star view is registered with this listener, and it opens the weekly
        // ranking screen.
        switch (v.getId()) {
            case R.id.fra_top_star:
                startActivity(new Intent(context, YYSWeekRankingActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rotation resumes only for the visible tab; the top avatars are fetched again on every
        // resume.
        if (getUserVisibleHint()) {
            bannerWidget.startTurning(); // 开始轮播
        } else {
            bannerWidget.stopTurning(); // 停止轮播
        }
        loadTopAvatars();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Rotation always stops on pause, whatever the visibility hint.
        bannerWidget.stopTurning(); // 停止轮播
    }

    public void loadBanners() {
        // Both outcomes end the refresh spinner, so whichever of this call and loadTags returns
        // first closes it.
        IAccountServiceImpl.getInstance().getBannerList(1L, new ICommonListener() {
            @Override
            public void onSuccess(Object obj) {
                applyBanners((List<BannerDomain>) obj);
            }

            public void applyBanners(List<BannerDomain> data) {
                // A null or empty response keeps the banners already shown rather than clearing
                // the pager.
                if (data != null && data.size() > 0) {
                    banners.clear();
                    banners.addAll(data);
                    // A fresh adapter wraps the shared list each time. The widget is given the
                    // real count separately because the adapter reports Integer.MAX_VALUE pages
                    // for two or more banners.
                    ImagePagerAdapter adapter = new ImagePagerAdapter(banners);
                    bannerWidget.setAdapter(adapter, banners.size());
                }
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onError(Exception e) {
                refreshLayout.finishRefreshing();
            }
        });
    }

    /**
     * @function 获取标签数据
     */
    public void loadTags() {
        IChatRoomServiceImpl.getInstance().getRoomTags(new ICommonListener() {
            @Override
            public void onSuccess(Object o) {
                applyTags((List<SSChatRoomTagModelDomain>) o);
            }

            public void applyTags(List<SSChatRoomTagModelDomain> list) {
                // Only a non-empty list replaces the tags. It passes the first tag's id to
                // VoiceFragment and refreshes the rooms, without calling setSelected on the
                // adapter.
                if (list != null && list.size() > 0) {
                    tags.clear();
                    tags.addAll(list);
                    voiceTypeAdapter.setData(tags);
                    voiceFragment.setRoomTagId(tags.get(0).getRoomTagId());
                    voiceFragment.refreshRooms(refreshLayout);
                }
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onError(Exception e) {
                refreshLayout.finishRefreshing();
            }
        });
    }

    /**
     * 获取周榜的top头像
     */
    private void loadTopAvatars() {
        // A failed request leaves whatever avatars are already showing.
        IChatRoomServiceImpl.getInstance().getPersonalExpenseList(1, 0, 50, new ICommonListener() {
            @Override
            public void onSuccess(Object o) {
                applyTopAvatars((List<ChatRoomExpenseInfoBean>) o);
            }

            public void applyTopAvatars(List<ChatRoomExpenseInfoBean> list) {
                // At least three entries are needed; with fewer, none of the three avatars
                // changes. Each image is requested at 40 by 40, with the default head as
                // placeholder.
                if (list.size() > 2) {
                    String url = YYSCOSClient.pullSizeImagePath(context, list.get(0).getProfilePath(), 40, 40);
                    ImageLoader.getInstance().displayImage(context, url, R.drawable.default_head_img, topAvatar1);
                    String url2 = YYSCOSClient.pullSizeImagePath(context, list.get(1).getProfilePath(), 40, 40);
                    ImageLoader.getInstance().displayImage(context, url2, R.drawable.default_head_img, topAvatar2);
                    String url3 = YYSCOSClient.pullSizeImagePath(context, list.get(2).getProfilePath(), 40, 40);
                    ImageLoader.getInstance().displayImage(context, url3, R.drawable.default_head_img, topAvatar3);
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    private void enterRoomById(final Long chatRoomId) {
        // Both Sheng's login flag and AccountCache must report logged in; otherwise only the login
        // screen opens.
        if (Sheng.getInstance().isLogin() && AccountCache.isLoggedIn()) {
            final String chatid = String.valueOf(chatRoomId);

            // Reads the channel name and room id held in the room temp cache, which are what the
            // target id is compared against below.
            String oldchatroomid = Sheng.getRoomTempCache().getChannelName();
            String roomid = Sheng.getRoomTempCache().getRoomId();
            // When StringUtils.isNotEmpty accepts the cached room id, there is a room to compare with. A
            // channel name containing "onesheng" or a different room id counts as a switch. It
            // posts event 9006 and enters afresh. Only the same room reopens its activity without
            // entering again.
            if (StringUtils.isNotEmpty(roomid)) {
                if (oldchatroomid.contains("onesheng") || !chatid.equals(roomid)) {
                    isReloadData = true;

                    //直接切换房间
                    MessageEvent event = new MessageEvent(9006);
                    EventBus.getDefault().post(event);
                    checkAndEnterRoom(chatid);
                } else {
                    //再次进入房间
                    isReloadData = false;
                    // For the same room, the closed, capacity and kick checks and the chat-room
                    // entry are all skipped. Room info is fetched and the activity opens, with
                    // isReloadData false, so no wait dialog is dismissed.
                    openRoomActivity(chatid);
                }
            } else {
                isReloadData = true;
                //进入房间
                checkAndEnterRoom(chatid);
            }

        } else {
            Intent intent = new Intent(context, YYSLoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Chains two lookups, room info and then the on-mic list. The radio room opens when showType
     * is "radio_station", and the group room opens in every other case, including a null room. The
     * mic list travels in the intent as a Serializable.
     */
    public void openRoomActivity(final String chatRoomId) {
        IChatRoomServiceImpl.getInstance().getChatRoomInfo(chatRoomId, new ICommonListener() {
            @Override
            public void onSuccess(Object o) {
                onRoomInfo((ChatRoomInfoDomain) o);
            }

            public void onRoomInfo(final ChatRoomInfoDomain domain) {
                IChatRoomServiceImpl.getInstance().getOnMicList(chatRoomId, new ICommonListener() {
                    @Override
                    public void onSuccess(Object o) {
                        onMicList((List<ChatRoomMicPhoneDomain>) o);
                    }

                    public void onMicList(List<ChatRoomMicPhoneDomain> list) {
                        // DialogUtils.dismissWaitDialog() is called here only on the reload path, the path that
                        // went through checkAndEnterRoom and its DialogUtils.showWaitDialog(context, ...) call.
                        if (isReloadData) {
                            DialogUtils.dismissWaitDialog();
                        }
                        // The room screen is started from the mic-list result only while the host
                        // activity is not finishing.
                        if (!getActivity().isFinishing()) {
                            if (domain != null) {
                                if ("radio_station".equals(domain.getShowType())) {//电台模式
                                    Intent intent = new Intent();
                                    intent.putExtra("is_reload_data", isReloadData);
                                    intent.putExtra("chatroomid", chatRoomId);
                                    intent.putExtra("onmicdata_list", (Serializable) list);
                                    intent.setClass(context, YYSRadioKRoomActivity.class);
                                    startActivity(intent);
                                } else { //K歌模式
                                    Intent intent = new Intent();
                                    intent.putExtra("is_reload_data", isReloadData);
                                    intent.putExtra("chatroomid", chatRoomId);
                                    intent.putExtra("onmicdata_list", (Serializable) list);
                                    intent.setClass(context, YYSGroupKRoomActivity.class);
                                    startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("is_reload_data", isReloadData);
                                intent.putExtra("chatroomid", chatRoomId);
                                intent.putExtra("onmicdata_list", (Serializable) list);
                                intent.setClass(context, YYSGroupKRoomActivity.class);
                                startActivity(intent);
                            }

                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (isReloadData) {
                            DialogUtils.dismissWaitDialog();
                        }
                        if (domain != null) {
                            if ("radio_station".equals(domain.getShowType())) {//电台模式
                                Intent intent = new Intent();
                                intent.putExtra("is_reload_data", false);
                                intent.putExtra("chatroomid", chatRoomId);
                                intent.setClass(context, YYSRadioKRoomActivity.class);
                                startActivity(intent);
                            } else { //K歌模式
                                Intent intent = new Intent();
                                intent.putExtra("is_reload_data", false);
                                intent.putExtra("chatroomid", chatRoomId);
                                intent.setClass(context, YYSGroupKRoomActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("is_reload_data", false);
                            intent.putExtra("chatroomid", chatRoomId);
                            intent.setClass(context, YYSGroupKRoomActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                if (isReloadData) {
                    DialogUtils.dismissWaitDialog();
                }
                ToastWiget.show("进入房间失败");
            }
        });
    }

    /**
     * 进入房间
     */
    private void checkAndEnterRoom(final String chatRoomId) {
        DialogUtils.showWaitDialog(context, "正在进入房间~");
        IChatRoomServiceImpl.getInstance().getChatRoomInfo(chatRoomId, new ICommonListener() {
            @Override
            public void onSuccess(Object o) {
                onRoomInfo((ChatRoomInfoDomain) o);
            }

            public void onRoomInfo(ChatRoomInfoDomain domain) {
                if (domain != null) {
                    // The domain is marked as not a single chat room before it is stored in the
                    // room temp cache.
                    domain.setSingChatRoom(false);
                    Sheng.getRoomTempCache().setChatRoomInfoDomain(domain);
                    Sheng.getRoomTempCache().setYunxinId(String.valueOf(domain.getNeteaseChatId()));

                    // A room whose state is not 1 counts as closed, except for the user whose ssId
                    // matches the room's ssId.
                    if (domain.getState() != 1 && domain.getSsId() != Sheng.getInstance().getCurrentUser().getSsId()) {
                        DialogUtils.dismissWaitDialog();

                        if (TextUtils.isEmpty(domain.getRoomTitle())) {
                            showToast("该房间已关闭,请去其他房间逛逛吧~");
                        } else {
                            showToast("房间" + domain.getRoomTitle() + "已关闭,请去其他房间逛逛吧~");
                        }

                        return;
                    }
                    // When StringUtils.isEmpty holds for the login ssid, entry goes straight to the chat
                    // room, skipping the capacity and kick checks below.
                    if (StringUtils.isEmpty(AppConfig.getLoginUserSsid())) {
                        enterNimRoom(String.valueOf(domain.getCrId()), String.valueOf(domain.getNeteaseChatId()), isReloadData, domain);
                        return;
                    }
                    // Capacity applies only to type 0 rooms and only when adminType is 0: online
                    // 50 with a maximum of 50 is full, 49 is not. getIsKickUser then decides: zero
                    // or less enters, and a positive value opens the kicked dialog with that value
                    // as the countdown.
                    if (domain.getType() == 0 && domain.getOnlineNum() >= domain.getPersonalRoomMaxNum() && domain.getAdminType() == 0) {
                        DialogUtils.dismissWaitDialog();
                        ToastWiget.show("该房间已满员，请稍后再试");
                        return;
                    } else if (domain != null && domain.getIsKickUser() <= 0) {
                        DialogUtils.dismissWaitDialog();
                        enterNimRoom(String.valueOf(domain.getCrId()), String.valueOf(domain.getNeteaseChatId()), isReloadData, domain);
                    } else if (domain != null && domain.getIsKickUser() > 0) {
                        DialogUtils.dismissWaitDialog();
                        // Confirming the kicked dialog clears the room temp cache that was just
                        // filled with this room's info.
                        showKickedDialog(new DialogUtils.OnClickListener() {
                            @Override
                            public void onConfirm() {
                                Sheng.getRoomTempCache().clear();
                            }
                        }, domain.getIsKickUser());
                        return;
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                DialogUtils.dismissWaitDialog();
                ToastWiget.show("进入房间失败");
            }
        });
    }

    /**
     * 显示被踢出房间的对话框
     */
    public void showKickedDialog(final DialogUtils.OnClickListener listener, int limittime) {
        // Only one dialog exists at a time, and a call while one is showing is ignored along with
        // its time. The builder shows the dialog before the custom layout is set, so the views are
        // looked up through the window. Because it is not cancelable, it closes only through the
        // button or when the countdown ends, and each dismissal stops the countdown.
        if (limitDialog == null || !limitDialog.isShowing()) {
            // 使用自定义布局的对话框
            limitDialog = new AlertDialog.Builder(context).show();
            Window window = limitDialog.getWindow();
            window.setContentView(R.layout.alter_lefttimer_dialog);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            limitDialog.setCancelable(false);

            countdownText = window.findViewById(R.id.content);
            TextView reason = window.findViewById(R.id.reason);
            reason.setText("您被限制加入该房间");
            Button confirmButton = window.findViewById(R.id.dialog_button);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    limitDialog.dismiss();
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            });

            limitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    stopCountdown();
                }
            });

            // limittime goes straight through as the countdown length in milliseconds.
            startCountdown(limittime);
        }
    }

    MyCountdown countdownTimer = null;

    /**
     * 开始倒计时
     */
    public void startCountdown(int limitTime) {
        // Ticks once per second, starting from limitTime milliseconds. The new timer replaces the
        // field, and an earlier timer is cancelled only through stopCountdown.
        countdownTimer = new MyCountdown(limitTime, 1000);
        countdownTimer.start();
    }

    /**
     * 停止倒计时
     */
    private void stopCountdown() {
        // Cancels and clears the timer. A second call finds null and does nothing, which happens
        // when onFinish runs it and the dismissal then triggers it again.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        countdownTimer = null;
    }

    public void enterNimRoom(final String chatRoomId, final String neteaseChatId, boolean isReloadData, final ChatRoomInfoDomain roomInfoDomain) {
        // The condition reduces to isReloadData or no cached NetEase enter result; when neither
        // holds the call does nothing at all.
        if (isReloadData || (!isReloadData && Sheng.getRoomTempCache().getYunxinRoomInfo() == null)) {
            EnterChatRoomData data = new EnterChatRoomData(neteaseChatId);
            UserDomain userDomain = Sheng.getInstance().getCurrentUser();

            // The notify extension carries the user's VIP icons, VIP validity and avatar path,
            // plus the room's vestRemark and hyRemark, attached to the enter request.
            Map<String, Object> userNormalExt = new HashMap<>();
            userNormalExt.put("vipIcoUrl", userDomain.getVipIcoUrl());
            userNormalExt.put("vipIcoUrl2", userDomain.getVipIcoUrl2());
            userNormalExt.put("vipIsValid", userDomain.getVipIsValid());
            userNormalExt.put("profilePath", userDomain.getProfilePath());

            userNormalExt.put("vestRemark", roomInfoDomain.getVestRemark());
            userNormalExt.put("hyRemark", roomInfoDomain.getHyRemark());
            data.setNotifyExtension(userNormalExt);

            NIMClient.getService(ChatRoomService.class).enterChatRoom(data).setCallback(new RequestCallback() {
                @Override
                public void onSuccess(Object o) {
                    onEnterResult((EnterChatRoomResultData) o);
                }

                public void onEnterResult(EnterChatRoomResultData result) {
                    // The result is cached before openRoomActivity runs, so later checks of
                    // getYunxinRoomInfo find it set.
                    Sheng.getRoomTempCache().setYunxinRoomInfo(result);
                    openRoomActivity(chatRoomId);

                }

                @Override
                public void onFailed(int code) {
                    // Codes 13003 and 404 get fixed messages; any other code is shown with its
                    // number appended, for example 500 becomes "进入房间异常500".
                    if (code == 13003) {
                        ToastWiget.show("你已被房主拉入黑名单，暂时不能进入！");
                    } else if (code == 404) {
                        ToastWiget.show("进入房间失败");
                    } else {
                        ToastWiget.show("进入房间异常" + code);
                    }

                    DialogUtils.dismissWaitDialog();
                }

                @Override
                public void onException(Throwable throwable) {
                    ToastWiget.show("进入房间失败");
                    DialogUtils.dismissWaitDialog();
                }
            });
        }
    }

    /**
     * 倒计时类
     */
    private class MyCountdown extends CountDownTimer {
        public MyCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            long hours = millisUntilFinished / 1000 / 3600;
            long minutes = (millisUntilFinished / 1000 % 3600) / 60;
            long seconds = (millisUntilFinished / 1000 % 3600) % 60;
            String timeLeft = String.format("%02d:%02d:%02d", hours, minutes, seconds);
            countdownText.setText(timeLeft);
        }

        @Override
        public void onFinish() {
            // Clears the timer first, then dismisses the dialog; the dismiss listener calls
            // stopCountdown again and finds null.
            stopCountdown();

            if (limitDialog != null && limitDialog.isShowing()) {
                limitDialog.dismiss();
                limitDialog = null;
            }
        }
    }

    // 匹配bannerList的轮播图点击事件
    private class AdImageOnClickListener implements View.OnClickListener {
        private int position;

        public AdImageOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            // Every banner tap logs analytics event "7" before any action runs.
            MobclickAgent.onEvent(context, "7");
            BannerDomain banner = banners.get(position % banners.size());//通过取摸的方式获取用户真正点击的对应轮播图

            int type = banner.getActionType();
            Intent intent = new Intent();
            // actionType selects the target. For 102, 103 and 104 the actionUrl must parse as a
            // long, and a value that does not parse leads to no action.
            switch (type) {
                case 101:
                    String url = banner.getActionUrl();
                    // Type 101 opens the web view only for a non-empty URL, with share flag 1 and
                    // the banner image as the share image.
                    if (!TextUtils.isEmpty(url)) {
                        intent.setClass(context, YYSWebViewActivity.class);
                        intent.putExtra("weburltag", url);
                        intent.putExtra("websharetag", 1);
                        intent.putExtra("webshare_imgurl", banner.getImgUrl());
                        context.startActivity(intent);
                    }

                    break;
                case 102:
                    try {
                        long userzonessid = Long.parseLong(banner.getActionUrl());
                        Intent intentTop = new Intent(context, YYSUserZoneActivity.class);
                        intentTop.putExtra("userzonessid", userzonessid);
                        startActivity(intentTop);
                    } catch (NumberFormatException e) {
                    }
                    break;
                case 103:
                    try {
                        long skillId = Long.parseLong(banner.getActionUrl());
                        intent.setClass(context, YYSSkillActivity.class);
                        // The skill id is parsed as a number but passed on as a string.
                        intent.putExtra("skillId", skillId + "");
                        startActivity(intent);
                    } catch (NumberFormatException e) {
                    }
                    break;

                case 104:
                    try {
                        long chatRoomId = Long.parseLong(banner.getActionUrl());
                        // Banner type 104 goes through the same login and room checks as a tap in
                        // the room list.
                        enterRoomById(chatRoomId);
                    } catch (NumberFormatException e) {
                    }
                    break;
                case 105:

                    // Type 105 only posts event 1004; the fragment does no navigation itself.
                    MessageEvent event = new MessageEvent(1004);
                    EventBus.getDefault().post(event);

                    break;
                case 106:
                    intent.setClass(context, YYSMyWalletActivity.class);
                    // Types 106 and 107 open the same wallet screen and differ only in
                    // tag_wallet_type, 0 or 1.
                    intent.putExtra("tag_wallet_type", 0);
                    startActivity(intent);
                    break;
                case 107:
                    intent.setClass(context, YYSMyWalletActivity.class);
                    intent.putExtra("tag_wallet_type", 1);
                    startActivity(intent);
                    break;

                default:
                    // Any other actionType shows the upgrade prompt.
                    showToast("当前版本暂不支持，请升级APP版本！");
                    break;
            }
        }

    }

    /**
     * 顶部滚动图片适配器
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private List<BannerDomain> banners;

        public ImagePagerAdapter(List<BannerDomain> banners) {
            this.banners = banners;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Each page inflates a new view; destroyItem removes it from the container, and
            // isViewFromObject matches pages by identity.
            View view = View.inflate(context, R.layout.layout_image_pager_item, null);
            ImageView imageView = view.findViewById(R.id.image);
            String imagePath = banners.get(position % banners.size()).getImgUrl();//通过取摸的方式获取当前对应图片

            ImageLoader.getInstance().displayImage(context, imagePath, R.drawable.img_bg_default, imageView);
            // The click listener gets the unwrapped position and reduces it itself.
            imageView.setOnClickListener(new AdImageOnClickListener(position));

            container.addView(view, 0);

            return view;
        }

        @Override
        public int getCount() {
            // A single banner gives one page, which cannot be swiped. Two or more report
            // Integer.MAX_VALUE pages, so swiping keeps wrapping through the list.
            return banners.size() == 1 ? 1 : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
