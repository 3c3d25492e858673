/*
 * Fills itself with a ViewPager it creates and, while turning, moves the pager one page forward
 * every 3000 ms. A single self-reposting Runnable drives this on the view's message queue. The
 * turning flag keeps repeated startTurning calls from queueing a second chain, and stopTurning
 * clears the flag and removes the pending run.
 */
package cn.ixteren.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 顶部轮播图：开始轮播后每 3 秒翻到下一页
 */
public class PagerTopWidget extends FrameLayout {

    private static final long INTERVAL = 3000;
    private final ViewPager viewPager;
    private int realCount;
    private boolean turning;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // realCount, given with the adapter, decides this; the pager's own adapter count is
            // never consulted.
            if (viewPager.getAdapter() != null && realCount > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
            // The run reschedules itself even when it did not advance, so an adapter set later
            // starts moving without another start call.
            postDelayed(this, INTERVAL);
        }
    };

    public PagerTopWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(PagerAdapter adapter, int realCount) {
        this.realCount = realCount;
        viewPager.setAdapter(adapter);
    }

    /** 开始轮播 */
    public void startTurning() {
        if (!turning) {
            turning = true;
            postDelayed(turn, INTERVAL);
        }
    }

    /** 停止轮播 */
    public void stopTurning() {
        turning = false;
        removeCallbacks(turn);
    }
}
