/*
 * Single callback, onAnimationEnd, that IHeaderView.startAnimation receives.
 */
package cn.ixteren.tkrefreshlayout;

public interface OnAnimEndListener {
    void onAnimationEnd();
}
