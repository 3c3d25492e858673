/*
 * Detects vertical drags over its first child. A downward drag past the touch slop starts a
 * refresh when the child can't scroll further up; an upward drag starts a load-more when it can't
 * scroll further down. The refreshing and loadingMore flags keep the two mutually exclusive, so
 * the owner must call finishRefreshing or finishLoadmore when its work ends, or no further pull is
 * accepted. Each start and finish is reported to the PullListener.
 */
package cn.ixteren.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 下拉刷新、上拉加载：内容已在顶部时下拉触发 onRefresh，已到底部且允许加载时上拉触发 onLoadMore
 */
public class TwinklingRefreshLayout extends FrameLayout {

    private PullListener pullListener;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private final int touchSlop;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The scaled slop is the distance in pixels a move must travel before it counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(PullListener pullListener) {
        this.pullListener = pullListener;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void startRefresh() {
        // Ignored while either operation is running or when no listener is set, so the many move
        // events of one drag start only one refresh.
        if (refreshing || loadingMore || pullListener == null) {
            return;
        }
        // The flag is set before the callbacks, so a listener that calls startRefresh again from
        // inside them is ignored.
        refreshing = true;
        pullListener.onRefreshStart();
        pullListener.onRefresh(this);
    }

    public void startLoadMore() {
        if (refreshing || loadingMore || !enableLoadmore || pullListener == null) {
            return;
        }
        loadingMore = true;
        pullListener.onLoadMoreStart();
        pullListener.onLoadMore(this);
    }

    public void finishRefreshing() {
        // Clears the flag and notifies even if no refresh was running.
        refreshing = false;
        if (pullListener != null) {
            pullListener.onRefreshFinish();
        }
    }

    public void finishLoadmore() {
        loadingMore = false;
        if (pullListener != null) {
            pullListener.onLoadMoreFinish();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Positive dy means the finger moved down: down at 100 and now at 130 with a slop of
            // 16 gives dy 30, which starts a refresh.
            float dy = ev.getY() - downY;
            View child = getChildCount() > 0 ? getChildAt(0) : null;
            // canScrollVertically(-1) is false when the child is at its top; with no child, a pull
            // is always allowed.
            if (dy > touchSlop && (child == null || !child.canScrollVertically(-1))) {
                startRefresh();
                // Returning true takes the gesture from the child; the rest of it then goes to
                // onTouchEvent.
                return true;
            } else if (dy < -touchSlop && (child == null || !child.canScrollVertically(1))) {
                startLoadMore();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every event, so a gesture stays here once intercepted or when no child took the
        // down event.
        return true;
    }
}
