/*
 * Receives both fling velocities, in pixels per second, from FlingDetectorImpl.
 */
package cn.dorlerio.icarbox.widget;

public interface OnFlingListener
{
    void onFling(float myDx, float myDy);
}
