/*
 * Drives the wallet screen, with tag_wallet_type 0 for recharge and 1 for exchange, and the wallet
 * detail screen, with my_wallet_type 1 for balance and 2 for diamonds, against the backend
 * replacement. The tests check row texts, selection colours, paging and the no-data layout. Rows
 * bind after data arrives, so the item and text helpers first wait for a view holder at that
 * position.
 */
package cn.ixteren.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ixteren.R;
import cn.ixteren.TestUtil;
import cn.ixteren.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Before
    public void setUp() {
        TestUtil.startBackend();
    }

    private static View item(RecyclerView list, int position) {
        // A position has no holder until its data arrived and the row was laid out, so looking it
        // up at once could give null.
        TestUtil.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static TextView text(RecyclerView list, int position, int id) {
        return item(list, position).findViewById(id);
    }

    private YYSMyWalletActivity wallet(int type) {
        return Robolectric.buildActivity(YYSMyWalletActivity.class,
                new Intent().putExtra("tag_wallet_type", type)).setup().get();
    }

    @Test
    public void rechargeOptionsAndSelection() {
        YYSMyWalletActivity activity = wallet(0);
        RecyclerView coins = activity.findViewById(R.id.rv_coin);
        // A recharge row puts price and coin amount on two lines and hides tv_num.
        assertEquals("6元\n6K币", text(coins, 0, R.id.tv_coin).getText().toString());
        assertEquals(View.GONE, text(coins, 0, R.id.tv_num).getVisibility());
        // The first option starts selected, which shows as white text.
        assertEquals(Color.WHITE, text(coins, 0, R.id.tv_coin).getCurrentTextColor());
        item(coins, 2).findViewById(R.id.layout_view).performClick();
        // Clicking the third option's layout_view selects it; the wait covers a re-bind that may
        // not be immediate.
        TestUtil.waitFor(() -> text(coins, 2, R.id.tv_coin).getCurrentTextColor() == Color.WHITE);
        // Selection is exclusive: the first option falls back to #303030.
        assertEquals(Color.parseColor("#303030"), text(coins, 0, R.id.tv_coin).getCurrentTextColor());
        activity.findViewById(R.id.tv_wallet_detail).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(YYSWalletDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail link opens the detail screen on type 1, the balance list.
        assertEquals(1, detail.getIntExtra("my_wallet_type", 0));
    }

    @Test
    public void exchangeOptionsShowDiscountsTruncated() {
        RecyclerView coins = wallet(1).findViewById(R.id.rv_coin);
        assertEquals("40元(80折)", text(coins, 0, R.id.tv_coin).getText().toString());
        // Exchange rows show the count in tv_num; the second row has no discount and shows only
        // its price.
        assertEquals("500个", text(coins, 0, R.id.tv_num).getText().toString());
        assertEquals("100元", text(coins, 1, R.id.tv_coin).getText().toString());
        // 33 * 0.75 = 24.75 and 0.75 * 100 are cut to whole numbers
        assertEquals("24元(75折)", text(coins, 2, R.id.tv_coin).getText().toString());
    }

    private YYSWalletDetailActivity detail(int type) {
        return Robolectric.buildActivity(YYSWalletDetailActivity.class,
                new Intent().putExtra("my_wallet_type", type)).setup().get();
    }

    @Test
    public void balanceDetailPagesAndRefreshes() {
        // User 1001 is the seeded user whose balance history fills more than one page.
        TestUtil.login(1001);
        YYSWalletDetailActivity activity = detail(1);
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        TwinklingRefreshLayout refresh = activity.findViewById(R.id.refresh_income_layout);
        // The first page holds 10 entries, and the first entry shows as "+10元".
        TestUtil.waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("+10元", text(list, 0, R.id.tv_detail_amount).getText().toString());
        refresh.startLoadMore();
        // Loading more adds two entries, 10 to 12; the wait also requires the footer to stop
        // loading.
        TestUtil.waitFor(() -> list.getAdapter().getItemCount() == 12 && !refresh.isLoadingMore());
        refresh.startRefresh();
        // A refresh reloads only the first page, so the count drops back to 10.
        TestUtil.waitFor(() -> list.getAdapter().getItemCount() == 10 && !refresh.isRefreshing());
        assertEquals(View.GONE, activity.findViewById(R.id.no_data_layout).getVisibility());
    }

    @Test
    public void diamondDetailAndTheEmptyAndErrorPaths() {
        TestUtil.login(1001);
        YYSWalletDetailActivity diamonds = detail(2);
        RecyclerView list = diamonds.findViewById(R.id.mRecyclerView);
        // User 1001 has three diamond entries, shown with the 钻石 suffix.
        TestUtil.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("+5钻石", text(list, 0, R.id.tv_detail_amount).getText().toString());

        TestUtil.login(1003);
        View empty = detail(1).findViewById(R.id.no_data_layout);
        // User 1003 gets no balance entries, and the no-data layout appears.
        TestUtil.waitFor(() -> empty.getVisibility() == View.VISIBLE);

        TestUtil.login(-5);
        View error = detail(2).findViewById(R.id.no_data_layout);
        // ssId -5 also ends in the no-data layout.
        TestUtil.waitFor(() -> error.getVisibility() == View.VISIBLE);
    }
}
