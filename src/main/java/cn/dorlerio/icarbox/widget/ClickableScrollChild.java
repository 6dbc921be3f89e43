/*
 * A view that rewrites each touch so x is shifted by the owner BaseDrawer's horizontal scroll and
 * y becomes 0. It forwards the event to the owner, then fires its own click listener when press
 * and release land close together. It always reports the event as consumed.
 */
package cn.dorlerio.icarbox.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

class ClickableScrollChild extends View
{
  final BaseDrawer owner;
  private float downX = 0.0F;
  private float downY = 0.0F;
  private View.OnClickListener clickListener = null;

  public ClickableScrollChild(BaseDrawer owner, Context context)
  {
    super(context);
    this.owner = owner;
  }

  public boolean onTouchEvent(MotionEvent event)
  {
    try
    {
      // The event is changed in place, so the owner and the click test below both see the shifted
      // x and a y of 0.
      event.setLocation(event.getX() - this.owner.scrollView.getScrollX(), 0.0F);
      this.owner.onTouchEvent(event);
      int action = MotionEvent.ACTION_MASK & event.getAction();
      float x = event.getX();
      float y = event.getY();
      if (action == MotionEvent.ACTION_DOWN)
      {
        this.downX = x;
        this.downY = y;
      }
      // a release within 3 px of the press counts as a click
      else if ((action == MotionEvent.ACTION_UP) && (this.clickListener != null) && (Math.abs(this.downX - x) < 3.0F) && (Math.abs(this.downY - y) < 3.0F))
        this.clickListener.onClick(this);
    }
    catch (Exception e)
    {
    }
    // Returning true, even after a swallowed exception, keeps the rest of the gesture coming to
    // this view.
    return true;
  }

  public void setOnClickListener(View.OnClickListener listener)
  {
    this.clickListener = listener;
    // The listener is stored for onTouchEvent, which fires it itself; the super call also marks
    // the view clickable.
    super.setOnClickListener(listener);
  }
}
