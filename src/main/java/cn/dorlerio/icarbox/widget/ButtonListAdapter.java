/*
 * Feeds an expandable list of button rows: groups come from a list, and each group's children come
 * from a map keyed by the group's position, both holding ButtonListItem entries that supply name,
 * icon, indicator and, for groups, a description. getGroupView and getChildView inflate a row
 * layout on first use and keep its subviews in a holder set as the view tag. On reuse they read
 * the holder back instead of searching the view again. Both fill rows through getGroup and
 * getChild, so a position without an item leaves the row's earlier or default content in place.
 * Lookups swallow exceptions and answer null or 0, and the view methods answer null if building
 * the row throws.
 */
package cn.dorlerio.icarbox.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorlerio.icarbox.R;

import java.util.List;
import java.util.Map;

/**
 * 自定义按钮列表适配器
 * */
public class ButtonListAdapter extends BaseExpandableListAdapter
{
    /**
     * 根项目
     * */
    private List<ButtonListItem> groups;
    
    /**
     * 子项目
     * */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, List<ButtonListItem>> children;
    
    /**
     * 本地视图接口
     * */
    private LayoutInflater inflater;
    
    /**
     * 回调上下文
     * */
    private Context context;

    /**
     * A missing group key yields null. An out-of-range child index throws inside List.get and is
     * caught, so group 1 holding 3 children asked for child 5 also yields null.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        try
        {
            List<ButtonListItem> myList = this.children.get(groupPosition);
            if(null == myList){ return null; }
            
            ButtonListItem groupItem = myList.get(childPosition);
            if(null == groupItem)
                return null;
            
            return groupItem;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * The child position doubles as the id, so ids repeat across groups and only the pair with the
     * group id tells children apart.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return (long)childPosition;
    }

    /**
     * A recycled convertView must carry a ChildViewHolder2 tag; a view carrying any other tag
     * fails the cast and makes this return null.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChildSupplier, View convertView, ViewGroup parent)
    {
        View result = null;
        ChildViewHolder2 holder;
        
        try
        {
            if (null != convertView)
            {
                result = convertView;
                holder = (ChildViewHolder2)result.getTag();
            }
            else
            {
                // Inflating with a null parent drops the layout_ attributes of the layout's root
                // element.
                result = this.inflater.inflate(R.layout.button_list_child, null);
                
                holder = new ChildViewHolder2(this);
                holder.nameView = (TextView)result.findViewById(R.id.txtName);
                holder.iconView = (ImageView)result.findViewById(R.id.imgChild);
                holder.indicatorView = (ImageView)result.findViewById(R.id.imgIndicator);
                
                result.setTag(holder);
            }
        
            // When no item exists at this position the holder's views are not touched, so a
            // recycled row keeps the previous child's text and images.
            ButtonListItem groupItem = (ButtonListItem)this.getChild(groupPosition, childPosition);
            if(null != groupItem)
            {
                holder.nameView.setText(groupItem.getName());
                holder.iconView.setImageResource(groupItem.getIconId());
                holder.indicatorView.setImageResource(groupItem.getIndicatorId());
            }
        }
        catch (Exception e)
        {
            return null;
        }
        
        return result;
    }

    /**
     * Logs the count at debug level on each call; a group with no map entry, or a null map, counts
     * as 0.
     */
    @Override
    public int getChildrenCount(int groupPosition)
    {
        try
        {
            List<ButtonListItem> myList = this.children.get(groupPosition);
            if (null != myList)
            {
                int myCount = myList.size();
                Log.d("ButtonListAdapter", String.format("ChildrenCount: %d", myCount));
                
                return myCount;
            }
            else
            {
                return 0;
            }
        }
        catch(Exception e)
        {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        try
        {
            ButtonListItem groupItem = this.groups.get(groupPosition);
            if(null == groupItem)
                return null;
            
            return groupItem;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * A null groups list throws on size() and is reported as 0 groups.
     */
    @Override
    public int getGroupCount()
    {
        try
        {
            return this.groups.size();
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return (long)groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent)
    {
        View result = null;
        GroupViewHolder2 holder;
        
        try
        {
            if (null != convertView)
            {
                result = convertView;
                holder = (GroupViewHolder2)result.getTag();
            }
            else
            {
                result = this.inflater.inflate(R.layout.button_list_group, null);
                
                holder = new GroupViewHolder2(this);
                holder.nameView = (TextView)result.findViewById(R.id.txtName);
                holder.descView = (TextView)result.findViewById(R.id.txtDesc);
                holder.iconView = (ImageView)result.findViewById(R.id.imgGroup);
                holder.indicatorView = (ImageView)result.findViewById(R.id.imgIndicator);
                
                result.setTag(holder);
            }
        
            ButtonListItem groupItem = (ButtonListItem)this.getGroup(groupPosition);
            if(null != groupItem)
            {
                holder.nameView.setText(groupItem.getName());
                holder.descView.setText(groupItem.getDescription());
                holder.iconView.setImageResource(groupItem.getIconId());
                                
                // A non-empty description takes the indicator's place, so the indicator is hidden
                // and only rows without a description show one. A null description throws here and
                // makes the method return null.
                if(!groupItem.getDescription().equals(""))
                {
                    holder.indicatorView.setVisibility(View.GONE);
                }
                else
                {
                    
                    holder.indicatorView.setVisibility(View.VISIBLE);
                
                    // A positive indicator id means a fixed image from the item, centered and
                    // given the group row height from resources; zero or less falls back to an
                    // arrow that follows the expansion state.
                    if(groupItem.getIndicatorId() > 0)
                    {
                        int myHeight = (int)context.getResources().getDimension(R.dimen.button_list_group_height);
                        LinearLayout.LayoutParams myParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, myHeight);
                        
                        holder.indicatorView.setImageResource(groupItem.getIndicatorId());
                        holder.indicatorView.setScaleType(ImageView.ScaleType.CENTER);
                        holder.indicatorView.setLayoutParams(myParams);
                    }
                    else
                    {
                        // Expanded groups show the up arrow and collapsed ones the down arrow.
                        if(isExpanded)
                            holder.indicatorView.setImageResource(R.drawable.ic_arrow_up);
                        else
                            holder.indicatorView.setImageResource(R.drawable.ic_arrow_down);
                    }
                }
            }
        }
        catch (Exception e)
        {
            return null;
        }
        
        return result;
    }
    
    @Override
    public boolean hasStableIds()
    {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }
}
