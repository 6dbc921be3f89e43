/*
 * Adapts a flat list of ExpandableItem entries to an ExpandableListView. Each entry is one group,
 * and each group has exactly one child that shows the same entry's text. Callers fill the list
 * through getItems, which returns the live backing list, and changes appear after
 * notifyDataSetChanged. Group and child rows are recycled through holder objects kept in the view
 * tags, and ids are plain positions.
 */
package cn.dorlerio.icarbox.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorlerio.icarbox.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechListAdapter extends BaseExpandableListAdapter
{
  private final String logTag = "SpeechListAdapter";
  @SuppressLint({"UseSparseArrays"})
  private Map<Integer, List<ExpandableItem>> childMap;
  private Context context = null;
  private LayoutInflater inflater = null;
  private List<ExpandableItem> items = new ArrayList<ExpandableItem>();

  public SpeechListAdapter(Context context)
  {
    this.childMap = new HashMap<Integer, List<ExpandableItem>>();
    try
    {
      this.context = context;
      this.inflater = LayoutInflater.from(context);
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Returns the entry at position, or null when the entry is null or the index is out of range;
   * the IndexOutOfBoundsException is printed and swallowed.
   */
  private Object getItemAt(int position)
  {
    try
    {
      Object item = this.items.get(position);
      if (item != null)
        return item;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * This is the backing list itself, not a copy, so edits through it change what the adapter
   * shows.
   */
  public List<ExpandableItem> getItems()
  {
    return this.items;
  }

  /**
   * childPosition is ignored and the group's own entry is returned, matching the single child per
   * group; null follows the same rules as getItemAt.
   */
  public Object getChild(int groupPosition, int childPosition)
  {
    try
    {
      Object item = this.items.get(groupPosition);
      if (item != null)
        return item;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * With one child per group this is 0 in practice.
   */
  public long getChildId(int groupPosition, int childPosition)
  {
    return childPosition;
  }

  public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
  {
    Log.e("getM_strTxt3", "getM_strTxt3");
    View childView;
    try
    {
      Log.e("getM_strTxt3", "getM_strTxt3");
      ChildViewHolder holder;
      // A recycled row already carries the ChildViewHolder that was set as its tag on first
      // inflate below.
      if (convertView != null)
      {
        holder = (ChildViewHolder)convertView.getTag();
        childView = convertView;
      }
      else
      {
        childView = this.inflater.inflate(R.layout.speech_list_child, null);
        holder = new ChildViewHolder(this);
        holder.textView = ((TextView)childView.findViewById(R.id.txtText));
        childView.setTag(holder);
      }
      // The child shows its group's entry: groupPosition, not childPosition, selects the item.
      Object item = getItemAt(groupPosition);
      if (item != null)
      {
        ExpandableItem expandableItem = (ExpandableItem)item;
        if (expandableItem != null)
        {
          Log.e("getM_strTxt3", expandableItem.getText());
          holder.textView.setText(expandableItem.getText());
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      childView = null;
    }
    return childView;
  }

  /**
   * Exactly one child per group; it displays the group entry's text.
   */
  public int getChildrenCount(int groupPosition)
  {
    return 1;
  }

  /**
   * The group object is only the boxed position; the entry itself is fetched through getItemAt.
   */
  public Object getGroup(int groupPosition)
  {
    return Integer.valueOf(groupPosition);
  }

  /**
   * One group per entry, so this is the size of items.
   */
  public int getGroupCount()
  {
    try
    {
      int size = this.items.size();
      return size;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return 0;
  }

  public long getGroupId(int groupPosition)
  {
    return groupPosition;
  }

  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
  {
    GroupViewHolder holder;
    // A recycled row carries its GroupViewHolder; a new one is inflated from speech_list_group and
    // all six views are looked up once.
    if (convertView != null)
    {
      holder = (GroupViewHolder)convertView.getTag();
    }
    else
    {
      convertView = this.inflater.inflate(R.layout.speech_list_group, null);
      holder = new GroupViewHolder(this);
      holder.title1 = ((TextView)convertView.findViewById(R.id.txtText1));
      holder.title2 = ((TextView)convertView.findViewById(R.id.txtText2));
      holder.desc = ((TextView)convertView.findViewById(R.id.txtDesc));
      holder.icon = ((ImageView)convertView.findViewById(R.id.imgGroup));
      holder.indicator = ((ImageView)convertView.findViewById(R.id.imgIndicator));
      holder.groupLayout = ((LinearLayout)convertView.findViewById(R.id.layGroup));
      convertView.setTag(holder);
    }
    Object item = getItemAt(groupPosition);
    if (item != null)
    {
      ExpandableItem expandableItem = (ExpandableItem)item;
      if (expandableItem != null)
      {
        Log.e("length", String.valueOf(this.items.size()));
        holder.title1.setText(expandableItem.getTitle()); //显示文字
        holder.title2.setText(expandableItem.getSubtitle());//显示文字
        Log.e("text", String.valueOf(expandableItem.getTitle()) + expandableItem.getSubtitle());
        // The description is blanked on every bind, so a recycled row does not keep text from an
        // earlier entry.
        holder.desc.setText("");
        holder.icon.setImageResource(expandableItem.getIconRes());
        Log.e("text", String.valueOf(expandableItem.getIconRes()));
        // Background type 2 gives white and 1 gives light grey; any other value leaves the row's
        // current background, including one left by an earlier entry on a recycled row.
        if (expandableItem.getBackgroundType() == 2)
          holder.groupLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        else if (expandableItem.getBackgroundType() == 1)
          holder.groupLayout.setBackgroundColor(Color.parseColor("#E5E1E0"));
        // positive: custom indicator image, 0: expand arrow, -1: no indicator
        if (expandableItem.getIndicatorRes() > 0)
        {
          // The indicator gets wrap_content (-2) width and the height from
          // speech_list_group_height, and its image is centered without scaling.
          int height = (int)this.context.getResources().getDimension(R.dimen.speech_list_group_height);
          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, height);
          holder.indicator.setImageResource(expandableItem.getIndicatorRes());
          holder.indicator.setScaleType(ImageView.ScaleType.CENTER);
          holder.indicator.setLayoutParams(params);
        }
        else if (expandableItem.getIndicatorRes() == 0)
        {
          Log.e("count", "1");
          // In arrow mode the image follows the expand state: up when expanded, down when
          // collapsed.
          if (isExpanded)
            holder.indicator.setImageResource(R.drawable.ic_speech_arrow_up);
          else
            holder.indicator.setImageResource(R.drawable.ic_speech_arrow_down);
        }
        else if (expandableItem.getIndicatorRes() == -1)
        {
          // INVISIBLE still reserves the indicator's space in the layout; indicator values below
          // -1 change nothing.
          holder.indicator.setVisibility(View.INVISIBLE);
        }
      }
    }
    return convertView;
  }

  public boolean hasStableIds()
  {
    return true;
  }

  public boolean isChildSelectable(int groupPosition, int childPosition)
  {
    return true;
  }
}
