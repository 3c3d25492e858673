package cn.ixteren.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView，每次绘制完成后通知 DisplayFinish
 */
public class MyWebView extends WebView {

    private DisplayFinish df;

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDf(DisplayFinish df) {
        this.df = df;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (df != null) {
            df.onDisplayFinish();
        }
    }

    public interface DisplayFinish {
        void onDisplayFinish();
    }
}
