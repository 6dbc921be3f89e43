/*
 * Passes the Integer position stored as the clicked view's tag to the TableView's item listener;
 * nothing happens when no listener is set.
 */
package cn.dorlerio.icarbox.widget;

import android.view.View;

class ItemClickForwarder
  implements View.OnClickListener
{
  final TableView table;

  ItemClickForwarder(TableView table)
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
    }
  }
}
