/*
 * Caches the name, description, icon and indicator views of one inflated group row, so
 * ButtonListAdapter can rebind a recycled row without searching it again.
 */
package cn.dorlerio.icarbox.widget;

import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder2
{
    final ButtonListAdapter adapter;
    
    TextView nameView;
    TextView descView;
    ImageView iconView;
    ImageView indicatorView;
    
    GroupViewHolder2(ButtonListAdapter am)
    {
        this.adapter = am;
        this.nameView = null;
        this.descView = null;
        this.iconView = null;
        this.indicatorView = null;
    }
}
