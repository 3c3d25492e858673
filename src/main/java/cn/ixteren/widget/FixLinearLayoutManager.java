/*
 * Vertical RecyclerView list using LinearLayoutManager's defaults unchanged.
 */
package cn.ixteren.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 纵向列表布局
 */
public class FixLinearLayoutManager extends LinearLayoutManager {

    public FixLinearLayoutManager(Context context) {
        super(context);
    }
}
