/*
 * Header contract for pull, release and move deltas, plus startAnimation, which receives an
 * OnAnimEndListener callback.
 */
package cn.ixteren.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    void reset();
    void onPull(float deltaY, float totalY);
    void onPullRelease(float deltaY, float totalY, float velocity);
    void startAnimation(OnAnimEndListener listener);
    void onMove(float y, float dy, float velocity);
    View getView();
}
