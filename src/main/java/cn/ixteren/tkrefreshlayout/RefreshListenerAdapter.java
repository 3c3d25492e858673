/*
 * Implements every PullListener method with an empty body, so subclasses override only the
 * callbacks they need.
 */
package cn.ixteren.tkrefreshlayout;

/**
 * It is abstract but declares no abstract methods, so it must be subclassed, for example
 * anonymously, before use. Any callback not overridden does nothing.
 */
public abstract class RefreshListenerAdapter implements PullListener {

    @Override
    public void onPullDownMove(TwinklingRefreshLayout refreshLayout,float fraction) {
    }

    @Override
    public void onPullUpMove(TwinklingRefreshLayout refreshLayout,float fraction) {
    }

    @Override
    public void onHeaderMove(TwinklingRefreshLayout refreshLayout,float fraction) {

    }
    @Override
    public void onBottomMove(TwinklingRefreshLayout refreshLayout,float fraction) {

    }

    @Override
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }

    @Override
    public void onRefreshStart() {

    }

    @Override
    public void onRefreshFinish() {

    }

    @Override
    public void onLoadMoreStart(){

    }

    @Override
    public void onLoadMoreFinish(){

    }
}
