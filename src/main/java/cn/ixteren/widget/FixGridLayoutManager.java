/*
 * RecyclerView grid with a fixed column count, using GridLayoutManager's behaviour unchanged.
 */
package cn.ixteren.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 网格布局
 */
public class FixGridLayoutManager extends GridLayoutManager {

    public FixGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
