/*
 * Shows every item of a ListAdapter side by side in one row and lets a horizontal drag scroll
 * through them. setAdapter registers a DataSetObserver, so each data change calls rebuild, which
 * throws away all children and makes a fresh view for every item. onMeasure gives children their
 * natural width, and onLayout places them left to right and records the total in contentWidth. The
 * touch methods share lastX: interception takes over a drag once it moves far enough sideways, and
 * onTouchEvent then scrolls within the bounds that contentWidth sets.
 */
package cn.ixteren.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：子项从左到右排开，横向拖动查看超出宽度的部分
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * The x of the latest down or move event, in view coordinates; both touch methods read and
     * update it.
     */
    private float lastX;
    /**
     * Sum of child widths from the last layout pass, used to cap scrolling; it is 0 until the
     * first layout.
     */
    private int contentWidth;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering the old adapter stops its later changes from rebuilding this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        rebuild();
    }

    private void rebuild() {
        // Every item view is inflated again with a null convertView, so nothing is recycled and
        // all items exist as children at once.
        removeAllViewsInLayout();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy per iteration, so each click listener reports its own index.
            final int position = i;
            View child = adapter.getView(i, null, this);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performItemClick(v, position, adapter.getItemId(position));
                }
            });
            // addViewInLayout with preventRequestLayout set to true avoids one layout request per
            // child; the single requestLayout after the loop covers them all.
            addViewInLayout(child, i, generateDefaultLayoutParams(), true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        // If the parent leaves height open, children are measured the same way; otherwise an
        // EXACTLY or AT_MOST height of 200 becomes AT_MOST 200, so no child grows past the parent.
        int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? heightMeasureSpec : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Width is left unspecified, so children can add up wider than the view; that overflow
            // is what dragging reveals.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        // Width is whatever the parent offers, and height comes from the tallest child through
        // resolveSize: tallest 120 under AT_MOST 200 gives 120, and under EXACTLY 200 gives 200.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are placed from x = 0 in content coordinates, and scrollTo shifts the
            // drawing, so layout never needs to know the scroll offset.
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        contentWidth = x;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
        }
        // Only a move more than 10 px from the down point is taken over, because lastX is set only
        // on down here; taps and small jitters still reach the children.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - lastX) > 10;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // The largest scroll offset: content 900 px wide in a 360 px view gives 540, and
            // content narrower than the view gives 0.
            int max = Math.max(0, contentWidth - getWidth());
            // A finger moving left raises scrollX: scrollX 100, lastX 200 and x 170 give 130,
            // which is then clamped into [0, max].
            scrollTo(Math.max(0, Math.min(max, getScrollX() + (int) (lastX - event.getX()))), 0);
            lastX = event.getX();
        }
        // Returning true for every action keeps this view receiving the rest of the gesture,
        // including a down that no child consumed.
        return true;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }
}
