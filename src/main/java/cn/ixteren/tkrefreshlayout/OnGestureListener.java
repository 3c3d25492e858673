/*
 * Gesture callbacks where onScroll and onFling get both the down event and the current event plus
 * distances or velocities, and onUp carries a canFling flag.
 */
package cn.ixteren.tkrefreshlayout;

import android.view.MotionEvent;

public interface OnGestureListener {
    void onDown(MotionEvent e);
    void onScroll(MotionEvent downMotionEvent, MotionEvent currentMotionEvent, float distanceX, float distanceY);
    void onUp(MotionEvent e, boolean canFling);
    void onFling(MotionEvent downMotionEvent, MotionEvent currentMotionEvent, float velocityX, float velocityY);
}
