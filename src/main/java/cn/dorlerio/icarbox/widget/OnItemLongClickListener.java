/*
 * Callback receiving the row position of a long-pressed table item.
 */
package cn.dorlerio.icarbox.widget;

public abstract interface OnItemLongClickListener
{
  public abstract void onItemLongClick(int position);
}
