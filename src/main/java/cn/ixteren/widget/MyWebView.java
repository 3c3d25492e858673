/*
 * A WebView that calls an optional DisplayFinish listener after every onDraw pass, once the
 * frame's content has been drawn by super, so the listener runs on each redraw and not only once
 * per page load.
 */
package cn.ixteren.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView，每次绘制完成后通知 DisplayFinish
 */
public class MyWebView extends WebView {

    private DisplayFinish displayFinish;

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayFinish(DisplayFinish displayFinish) {
        this.displayFinish = displayFinish;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (displayFinish != null) {
            displayFinish.onDisplayFinish();
        }
    }

    public interface DisplayFinish {
        void onDisplayFinish();
    }
}
