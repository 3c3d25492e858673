/*
 * Footer contract with the same shape as IHeaderView, except that onFinish takes the place of
 * startAnimation.
 */
package cn.ixteren.tkrefreshlayout;

import android.view.View;

public interface IBottomView {
    void reset();
    void onPull(float deltaY, float totalY);
    void onPullRelease(float deltaY, float totalY, float velocity);
    void onFinish();
    void onMove(float y, float dy, float velocity);
    View getView();
}
