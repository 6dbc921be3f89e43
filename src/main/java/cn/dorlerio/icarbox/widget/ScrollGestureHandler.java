/*
 * Drags a drawer's content view sideways with the finger. On release it animates the content to
 * closed or fully open, depending on the last direction of movement. The press, move and release
 * steps share state through the owner's touch handler: the last x position, whether the gesture is
 * tracked and whether the finger last moved right.
 */
package cn.dorlerio.icarbox.widget;

import android.view.MotionEvent;

class ScrollGestureHandler extends GestureHandler
{
    final BaseDrawer owner2;
    
    ScrollGestureHandler(BaseDrawer am)
    {
        super(am);
        this.owner2 = am;
    }
    
    @Override
    public boolean handleTouch(MotionEvent event)
    {
        try
        {
            int i = event.getAction() & MotionEvent.ACTION_MASK;
            switch (i)
            {
                case MotionEvent.ACTION_DOWN:
                    float f = event.getX();
                    this.owner2.touchHandler.scrollOffset = f;
                    // A gesture is tracked only when the content is already scrolled away from 0,
                    // so a drag that starts on closed content is ignored.
                    this.owner2.touchHandler.tracking = (this.owner2.contentView.getScrollX() == 0) ? false : true;
                    
                    break;
                    
                case MotionEvent.ACTION_MOVE:
                    if (this.owner2.touchHandler.tracking)
                    {
                        f = event.getX();
                        // Content scrolls opposite to finger motion: a last x of 100 and a new x
                        // of 130 give an amount of -30. From scrollX -50 the target -80 lies
                        // within a range of 200, so scrollBy(-30) applies.
                        float scrollAmount = -(f - this.owner2.touchHandler.scrollOffset);
                        int scrollX = this.owner2.contentView.getScrollX();
                        this.owner2.touchHandler.movingRight = (this.owner2.touchHandler.scrollOffset < f) ? true
                                : false;
                        this.owner2.touchHandler.scrollOffset = f;
                        f = scrollX + scrollAmount;
                        // Clamp the content between closed (0) and fully open (-scrollRange)
                        if (f > 0)
                            this.owner2.contentView.scrollTo(0, 0);
                        else if (f < -this.owner2.scrollRange)
                            this.owner2.contentView.scrollTo(-this.owner2.scrollRange, 0);
                        else
                            this.owner2.contentView.scrollBy((int) scrollAmount, 0);
                    }
                    
                    break;
                    
                case MotionEvent.ACTION_UP:
                    if (this.owner2.touchHandler.tracking)
                    {
                        int x = this.owner2.contentView.getScrollX();
                        // Moving right targets -scrollRange, otherwise 0: from x -80 with a range
                        // of 200 the distance is -120 or 80.
                        int distance = (this.owner2.touchHandler.movingRight ? -(x + this.owner2.scrollRange) : -x);
                        this.owner2.scroller.startScroll(x, 0, distance, 0, this.owner2.scrollDuration);
                        this.owner2.invalidate();
                    }
            }
            
            // Always reports the event as not consumed, on success and on failure.
            return false;
        }
        catch (Exception e)
        {
            return false;
        }
    }
}
