/*
 * Passes the Integer position stored as the clicked view's tag to the TableView's item listener,
 * if one is set, then logs the view under the table's className.
 */
package cn.dorlerio.icarbox.widget;

import android.util.Log;
import android.view.View;

class ItemClickListener
  implements View.OnClickListener
{
  final TableView table;

  ItemClickListener(TableView table)
  {
    this.table = table;
  }

  public void onClick(View view)
  {
    if (this.table.tableClickListener != null)
    {
      OnItemClickListener listener = this.table.tableClickListener;
      int position = ((Integer)view.getTag()).intValue();
      listener.onClick(position);
      Log.d(this.table.className, view.toString());
    }
  }
}
