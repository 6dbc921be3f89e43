package cn.dorlerio.icarbox.widget;

import android.view.MotionEvent;

/**
 * Touch handling bound to one BaseDrawer. It starts unpressed and unmoved, with scroll offset 0.
 */
abstract class GestureHandler
{
  final BaseDrawer owner;
  float scrollOffset;
  boolean pressed;
  boolean moved;

  public abstract boolean handleTouch(MotionEvent event);

  GestureHandler(BaseDrawer owner)
  {
    this.owner = owner;
    this.scrollOffset = 0.0F;
    this.pressed = false;
    this.moved = false;
  }
}
