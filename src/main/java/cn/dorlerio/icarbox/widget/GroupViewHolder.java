/*
 * Caches the six child views of one SpeechListAdapter group row, filled once at inflate time and
 * kept as the row's tag so recycled rows skip the lookups.
 */
package cn.dorlerio.icarbox.widget;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class GroupViewHolder
{
  final SpeechListAdapter adapter;
  TextView title1;
  TextView title2;
  TextView desc;
  ImageView icon;
  ImageView indicator;
  LinearLayout groupLayout;

  GroupViewHolder(SpeechListAdapter adapter)
  {
    this.adapter = adapter;
    this.title1 = null;
    this.title2 = null;
    this.desc = null;
    this.icon = null;
    this.indicator = null;
    this.groupLayout = null;
  }
}
