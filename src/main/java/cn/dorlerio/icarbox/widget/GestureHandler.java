package cn.dorlerio.icarbox.widget;

import android.view.MotionEvent;

/**
 * Touch handling bound to one BaseDrawer. It starts not tracking and not moving right, with scroll offset 0.
 */
abstract class GestureHandler
{
  final BaseDrawer owner;
  float scrollOffset;
  boolean tracking;
  boolean movingRight;

  public abstract boolean handleTouch(MotionEvent event);

  GestureHandler(BaseDrawer owner)
  {
    this.owner = owner;
    this.scrollOffset = 0.0F;
    this.tracking = false;
    this.movingRight = false;
  }
}
