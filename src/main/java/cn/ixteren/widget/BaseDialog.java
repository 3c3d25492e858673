/*
 * Dialog base whose setters only record placement values; applyLayout copies them into the
 * window's layout params. It must therefore run after the values are set, and changes made after
 * it take effect only when it runs again. The width is always full-screen.
 */
package cn.ixteren.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.ixteren.utils.DensityUtil;

/**
 * 对话框基类：位置 0 底部、2 居中，宽度铺满，高度以 dp 给出（未给出时随内容）
 */
public class BaseDialog extends Dialog {

    protected Context context;
    private int positionMode;
    private double horizontalMargin;
    private double verticalMargin;
    private float heightDp;
    /**
     * -1 keeps the theme's dim amount; any value of 0 or more replaces it.
     */
    private double dimAmount = -1;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public View findView(int id) {
        return findViewById(id);
    }

    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void setPositionMode(int positionMode) {
        this.positionMode = positionMode;
    }

    public void setHorizontalMargin(double horizontalMargin) {
        this.horizontalMargin = horizontalMargin;
    }

    public void setVerticalMargin(double verticalMargin) {
        this.verticalMargin = verticalMargin;
    }

    public void setHeightDp(float heightDp) {
        this.heightDp = heightDp;
    }

    public void setDimAmount(double dimAmount) {
        this.dimAmount = dimAmount;
    }

    public void applyLayout() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Any mode other than 2, including the default 0, places the dialog at the bottom.
        lp.gravity = positionMode == 2 ? Gravity.CENTER : Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Zero or a negative height means wrap content; a positive value is converted from dp
        // through DensityUtil.
        lp.height = heightDp > 0 ? DensityUtil.dip2px(context, heightDp) : WindowManager.LayoutParams.WRAP_CONTENT;
        // These margins are fractions of the screen size, as WindowManager.LayoutParams defines
        // them, not pixels.
        lp.horizontalMargin = (float) horizontalMargin;
        lp.verticalMargin = (float) verticalMargin;
        if (dimAmount >= 0) {
            lp.dimAmount = (float) dimAmount;
        }
        // Changes to lp take effect only once they are set back on the window.
        window.setAttributes(lp);
    }
}
