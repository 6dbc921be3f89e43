/*
 * Caches the name, icon and indicator views of one inflated child row, so ButtonListAdapter can
 * refill a recycled row without searching it again.
 */
package cn.dorlerio.icarbox.widget;

import android.widget.ImageView;
import android.widget.TextView;

class ChildViewHolder2
{
    final ButtonListAdapter adapter;
    TextView nameView;
    ImageView iconView;
    ImageView indicatorView;
    
    ChildViewHolder2(ButtonListAdapter am)
    {
        this.adapter = am;
        this.nameView = null;
        this.iconView = null;
        this.indicatorView = null;
    }
}
