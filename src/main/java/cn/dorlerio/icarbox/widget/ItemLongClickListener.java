/*
 * Passes the Integer position tag of a long-pressed view to the TableView's long-click listener
 * when one is set, then logs the view.
 */
package cn.dorlerio.icarbox.widget;

import android.util.Log;
import android.view.View;

class ItemLongClickListener
  implements View.OnLongClickListener
{
  final TableView table;

  ItemLongClickListener(TableView table)
  {
    this.table = table;
  }

  public boolean onLongClick(View view)
  {
    if (this.table.tableLongClickListener != null)
    {
      OnItemLongClickListener listener = this.table.tableLongClickListener;
      int position = ((Integer)view.getTag()).intValue();
      listener.onItemLongClick(position);
      Log.d(this.table.className, view.toString());
    }
    // Always reports the long press as handled, even with no listener, so no normal click follows
    // it.
    return true;
  }
}
