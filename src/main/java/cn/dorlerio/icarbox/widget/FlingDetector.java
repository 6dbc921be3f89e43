/*
 * Base for touch-driven fling detection: create builds the FlingDetectorImpl, attaches the
 * listener it will call, and returns null if construction throws. Subclasses replace the default
 * minimum velocity.
 */
package cn.dorlerio.icarbox.widget;

import android.content.Context;
import android.view.MotionEvent;

public abstract class FlingDetector
{
    protected float minFlingVelocity;
    protected OnFlingListener listener;
    protected final String tag;
    
    public FlingDetector()
    {
        this.tag = "FlingGestureDetector";
        this.minFlingVelocity = 150;
        this.listener = null;
    }
    
    public static FlingDetector create(Context c, OnFlingListener ls)
    {
        FlingDetector myDetector = null;
        try {
            myDetector = new FlingDetectorImpl(c);
            myDetector.listener = ls;
            
            return myDetector;
        }
        catch (Exception e)
        {
            return null;
        }
    }
    
    /**
     * Casts before multiplying, so a minimum of 150.7 becomes 150 and yields 1500.
     */
    public int getScaledVelocity()
    {
        return (int)this.minFlingVelocity * 10;
    }
    
    public abstract boolean onTouchEvent(MotionEvent event);
}
