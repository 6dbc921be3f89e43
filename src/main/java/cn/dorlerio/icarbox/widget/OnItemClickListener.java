/*
 * Callback receiving the row position of a clicked table item.
 */
package cn.dorlerio.icarbox.widget;

public abstract interface OnItemClickListener
{
  public abstract void onClick(int position);
}
