/*
 * Caches one child row's text view, kept as the row's tag for reuse.
 */
package cn.dorlerio.icarbox.widget;

import android.widget.TextView;

class ChildViewHolder
{
  final SpeechListAdapter adapter;
  TextView textView;

  ChildViewHolder(SpeechListAdapter adapter)
  {
    this.adapter = adapter;
    this.textView = null;
  }
}
