/*
 * Turns a stream of touch events into at most one fling per gesture. A press starts a velocity
 * tracker, and movement counts only after it leaves the touch slop. On release the tracked speed
 * is compared with the minimum before the listener gets both velocities. The slop and the minimum
 * velocity start from fixed values, which the constructor replaces with the device's scaled
 * ViewConfiguration values.
 */
package cn.dorlerio.icarbox.widget;

import android.content.Context;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

class FlingDetectorImpl extends FlingDetector
{
    private boolean dragging;
    private float touchSlop;
    private float downX;
    private float downY;
    private VelocityTracker velocityTracker;
    
    public FlingDetectorImpl(Context c)
    {
        this.dragging = false;
        this.touchSlop = 36;
        this.downX = 0;
        this.downY = 0;
        this.velocityTracker = null;
        
        ViewConfiguration cf = ViewConfiguration.get(c);
        this.minFlingVelocity = cf.getScaledMinimumFlingVelocity();
        this.touchSlop = cf.getScaledTouchSlop();
    }
    
    private float getEventX(MotionEvent event)
    {
        return event.getX();
    }
    
    private float getEventY(MotionEvent event)
    {
        return event.getY();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        try {
            float myDx;
            float myDy;
            float myDv;
            // Switches on the raw action, so secondary-pointer actions match no case and are
            // ignored.
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(event);
                    
                    this.downX = getEventX(event);
                    this.downY = getEventY(event);
                    this.dragging = false;
                    break;
                    
                case MotionEvent.ACTION_MOVE:
                    float x = getEventX(event);
                    float y = getEventY(event);
                    float dx = x - this.downX;
                    float dy = y - this.downY;
                    
                    // Until dragging starts, distance is measured from the press point: with a
                    // slop of 24, a move of dx 18 and dy 24 gives 30 and starts the drag.
                    if (!this.dragging)
                    {
                        float distance = dx * dx + dy * dy;
                        this.dragging = (FloatMath.sqrt(distance) >= touchSlop);
                    }
                    
                    // Once dragging, the anchor follows each move, and only moves from this point
                    // on reach the tracker besides the initial press.
                    if (this.dragging)
                    {
                        this.downX = x;
                        this.downY = y;
                        
                        if(null != velocityTracker)
                        {
                            velocityTracker.addMovement(event);
                        }
                    }
                    
                    break;
                    
                case MotionEvent.ACTION_UP:
                    if ((this.dragging) && (null != velocityTracker))
                    {
                        this.downX = getEventX(event);
                        this.downY = getEventY(event);
                        
                        velocityTracker.addMovement(event);
                        // Velocities are in pixels per second, and the larger axis decides: vx
                        // -900 and vy 200 give 900, so with a minimum of 150 the listener receives
                        // (-900, 200). A null listener throws there and is only logged.
                        velocityTracker.computeCurrentVelocity(1000);
                        
                        myDx = velocityTracker.getXVelocity();
                        myDy = velocityTracker.getYVelocity();
                        myDv = Math.max(Math.abs(myDx), Math.abs(myDy));
                        
                        if(myDv >= this.minFlingVelocity)
                        {
                            this.listener.onFling(myDx, myDy);
                        }
                    }
                    
                    // The tracker is recycled after every release, fling or not, and on cancel
                    // below, so a new one is obtained on the next press.
                    if(null != velocityTracker)
                    {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    
                    break;
                    
                case MotionEvent.ACTION_CANCEL:
                    if(null != velocityTracker)
                    {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    
                    break;
            }
        }
        catch (Exception e)
        {
            Log.d(this.tag, e.toString());
        }
        
        // Reports every event as consumed, including those that fail.
        return true;
    }
}
