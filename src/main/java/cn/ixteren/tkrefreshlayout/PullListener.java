/*
 * Listener for TwinklingRefreshLayout. Four move callbacks pass the layout and a fraction for
 * pull-down, pull-up, header or bottom movement.
 */
package cn.ixteren.tkrefreshlayout;

public interface PullListener {
    void onPullDownMove(TwinklingRefreshLayout refreshLayout, float fraction);
    void onPullUpMove(TwinklingRefreshLayout refreshLayout, float fraction);
    void onHeaderMove(TwinklingRefreshLayout refreshLayout, float fraction);
    void onBottomMove(TwinklingRefreshLayout refreshLayout, float fraction);
    /**
     * Refresh and load-more triggers receive the layout, while their start and finish notices take
     * no arguments.
     */
    void onRefresh(TwinklingRefreshLayout refreshLayout);
    void onLoadMore(TwinklingRefreshLayout refreshLayout);
    void onRefreshStart();
    void onRefreshFinish();
    void onLoadMoreStart();
    void onLoadMoreFinish();
}
