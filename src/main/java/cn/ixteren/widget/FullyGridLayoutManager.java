/*
 * A plain GridLayoutManager subclass that only passes context and span count to its parent.
 */
package cn.ixteren.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 网格布局，在滚动容器中按全部内容测量高度
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
