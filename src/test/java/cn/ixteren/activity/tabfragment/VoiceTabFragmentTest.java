/*
 * Exercises the voice tab of the main tab screen: the banner pager, the horizontal tag list, the
 * room list with refresh and load more, and the weekly top avatars. setUp starts logged out,
 * builds the activity and waits for the first four rooms and three tags from the backend. The
 * helpers wait until a row is bound before reading or tapping it, and nextStarted waits for an
 * intent before taking it. Tests that need a user call TestUtil.login first, because entering a
 * closed, full or kicked room depends on who is logged in.
 */
package cn.ixteren.activity.tabfragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.ixteren.R;
import cn.ixteren.Sheng;
import cn.ixteren.TestUtil;
import cn.ixteren.activity.YYSGroupKRoomActivity;
import cn.ixteren.activity.YYSLoginActivity;
import cn.ixteren.activity.YYSMainTabActivity;
import cn.ixteren.activity.YYSMyWalletActivity;
import cn.ixteren.activity.YYSRadioKRoomActivity;
import cn.ixteren.activity.YYSSkillActivity;
import cn.ixteren.activity.YYSUserZoneActivity;
import cn.ixteren.activity.YYSWebViewActivity;
import cn.ixteren.domain.ChatRoomMicPhoneDomain;
import cn.ixteren.im.account.AccountCache;
import cn.ixteren.tkrefreshlayout.TwinklingRefreshLayout;
import cn.ixteren.widget.HorizontalListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VoiceTabFragmentTest {

    private YYSMainTabActivity activity;
    private RecyclerView rooms;
    private HorizontalListView tags;

    @Before
    public void setUp() {
        TestUtil.startBackend();
        // Clearing the cached account makes each test start logged out, which the logged-out
        // banner test relies on.
        AccountCache.setAccount(null);
        activity = Robolectric.buildActivity(YYSMainTabActivity.class).setup().get();
        rooms = activity.findViewById(R.id.mRoomRecyclerView);
        tags = activity.findViewById(R.id.horListView);
        TestUtil.waitFor(() -> rooms.getAdapter().getItemCount() == 4 && tags.getChildCount() == 3);
    }

    private String roomTitle(int position) {
        // A row can still be unbound right after its data arrives, so both helpers wait for the
        // holder instead of failing on null.
        TestUtil.waitFor(() -> rooms.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) rooms.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_room_title)).getText().toString();
    }

    private void tapRoom(int position) {
        TestUtil.waitFor(() -> rooms.findViewHolderForAdapterPosition(position) != null);
        rooms.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private Intent nextStarted() {
        // Peeking keeps the wait from consuming the intent. getNextStartedActivity then removes
        // it, so the next call sees the next started activity.
        TestUtil.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Clicks the banner page at the position, through the tab's own pager adapter. */
    private void clickBanner(int position) {
        // The banner widget holds its ViewPager as its first child.
        ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(R.id.pagerTopWidget)).getChildAt(0);
        TestUtil.waitFor(() -> pager.getAdapter() != null);
        PagerAdapter adapter = pager.getAdapter();
        // Instantiating the page into a detached FrameLayout yields a bound page for any position
        // without scrolling the pager.
        View page = (View) adapter.instantiateItem(new FrameLayout(activity), position);
        page.findViewById(R.id.image).performClick();
    }

    @Test
    public void opensWithBannersTagsRoomsAndTopAvatars() {
        assertEquals("开放电台", roomTitle(0));
        // The adapter reports Integer.MAX_VALUE as its count, so positions past the number of
        // banners still produce pages; the tests click position 15.
        assertEquals(Integer.MAX_VALUE, ((ViewPager) ((ViewGroup) activity.findViewById(R.id.pagerTopWidget)).getChildAt(0)).getAdapter().getCount());
        assertEquals("热门", ((TextView) tags.getChildAt(0)).getText().toString());
        // the weekly list is sorted by sum: user 1002 first
        TestUtil.waitFor(() -> activity.findViewById(R.id.iv_head_top1).getTag() != null);
        assertTrue(String.valueOf(activity.findViewById(R.id.iv_head_top1).getTag()).contains("u1002.png?imageView2"));
        assertEquals(View.GONE, activity.findViewById(R.id.no_data_layout).getVisibility());
    }

    @Test
    public void pickingATagShowsItsRoomsAndTag1000PagesAllRooms() {
        // Tag child 1 lists its own rooms, including the kicked room at row 1. Tag child 2 pages
        // all rooms ten at a time: load more adds two to reach 12, and refresh goes back to the
        // first 10.
        tags.getChildAt(1).performClick();
        TestUtil.waitFor(() -> rooms.getAdapter().getItemCount() == 4 && "开放电台".equals(roomTitle(0)) && "踢出".equals(roomTitle(1)));
        tags.getChildAt(2).performClick();
        TestUtil.waitFor(() -> rooms.getAdapter().getItemCount() == 10);
        assertEquals("人气房", roomTitle(0));
        TwinklingRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        refresh.startLoadMore();
        TestUtil.waitFor(() -> rooms.getAdapter().getItemCount() == 12 && !refresh.isLoadingMore());
        refresh.startRefresh();
        TestUtil.waitFor(() -> rooms.getAdapter().getItemCount() == 10 && !refresh.isRefreshing());
    }

    @Test
    public void bannersOpenTheirTargets() {
        // Each position selects a seeded banner whose type decides the target. Here they are a web
        // view with share tag 1, a user zone, a skill, the wallet with types 0 and 1, and an
        // unsupported type that gives the upgrade toast.
        clickBanner(0);
        Intent web = nextStarted();
        assertEquals(YYSWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(1, web.getIntExtra("websharetag", 0));
        clickBanner(1);
        assertEquals(1002L, nextStarted().getLongExtra("userzonessid", 0));
        clickBanner(2);
        Intent skill = nextStarted();
        assertEquals(YYSSkillActivity.class.getName(), skill.getComponent().getClassName());
        assertEquals("7", skill.getStringExtra("skillId"));
        clickBanner(5);
        Intent wallet = nextStarted();
        assertEquals(YYSMyWalletActivity.class.getName(), wallet.getComponent().getClassName());
        assertEquals(0, wallet.getIntExtra("tag_wallet_type", -1));
        clickBanner(15);
        assertEquals(1, nextStarted().getIntExtra("tag_wallet_type", -1));
        clickBanner(7);
        assertEquals("当前版本暂不支持，请升级APP版本！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void banner104WhenLoggedOutGoesToLogin() {
        // Position 3 is the banner of type 104 named in the test; while logged out it leads to the
        // login screen.
        clickBanner(3);
        assertEquals(YYSLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void banner104EntersTheOpenRadioRoomWithItsMics() {
        TestUtil.login(1001);
        clickBanner(3);
        Intent intent = nextStarted();
        assertEquals(YYSRadioKRoomActivity.class.getName(), intent.getComponent().getClassName());
        // True on the first entry means the room is entered afresh. The second click on the same
        // room gets false because the room temp cache already holds it.
        assertTrue(intent.getBooleanExtra("is_reload_data", false));
        assertEquals("2001", intent.getStringExtra("chatroomid"));
        assertEquals(2, ((List<ChatRoomMicPhoneDomain>) intent.getSerializableExtra("onmicdata_list")).size());
        assertNotNull(Sheng.getRoomTempCache().getYunxinRoomInfo());
        // the same room again opens without entering anew
        clickBanner(3);
        assertFalse(nextStarted().getBooleanExtra("is_reload_data", true));
        // a room whose info can't be read is reported, and the wait ends
        clickBanner(8);
        TestUtil.waitFor(() -> "进入房间失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void closedFullAndKickedRoomsAreRefused() {
        TestUtil.login(1001);
        tapRoom(2);
        // The same toast text is expected twice, with a reset in between so that the second wait
        // sees a new toast; a refused entry is reported every time, not just once.
        TestUtil.waitFor(() -> "房间已关闭已关闭,请去其他房间逛逛吧~".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        tapRoom(2);
        TestUtil.waitFor(() -> "房间已关闭已关闭,请去其他房间逛逛吧~".equals(ShadowToast.getTextOfLatestToast()));
        tapRoom(3);
        TestUtil.waitFor(() -> "该房间已满员，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        tags.getChildAt(1).performClick();
        TestUtil.waitFor(() -> "踢出".equals(roomTitle(1)));
        tapRoom(1);
        // The kicked user gets a dialog with the reason and the remaining time. The pattern allows
        // 01:02:04 or 01:02:05 because the countdown may tick before it is read, and no room
        // activity may start.
        AlertDialog dialog = TestUtil.dialogWith(R.id.reason);
        assertEquals("您被限制加入该房间", ((TextView) dialog.getWindow().findViewById(R.id.reason)).getText().toString());
        TestUtil.waitFor(() -> ((TextView) dialog.getWindow().findViewById(R.id.content)).getText().toString().matches("01:02:0[45]"));
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void ownerAndAdminPassTheirRules() {
        // the owner enters a closed room; an admin enters a full room
        TestUtil.login(1003);
        tapRoom(2);
        // User 1003, the owner, enters closed room 2 as a group room.
        assertEquals(YYSGroupKRoomActivity.class.getName(), nextStarted().getComponent().getClassName());
        TestUtil.login(1002);
        // User 1002, an admin, enters full room 3, whose chat room id is 2004.
        tapRoom(3);
        Intent intent = nextStarted();
        assertEquals("2004", intent.getStringExtra("chatroomid"));
    }
}
