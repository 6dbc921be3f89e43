/*
 * List adapter that shows destination search results as rows of name and address. getView recycles
 * rows through a ResultViewHolder stored as the view tag. It attaches a DestItemClickListener
 * carrying the row's name and address to each row. The context passed in is handed to that
 * listener, which casts it to BmSearchDestActivity, so the adapter must be built with that
 * activity.
 */
package cn.dorlerio.icarbox;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.dorlerio.icarbox.comm.DestItem;

public class SearchResultAdapter extends BaseAdapter {

	private final String tag = "BmSearchDestAdapt";
	private int selectedIndex = -1;
	
	private LayoutInflater inflater = null;
	/**
	 * The list starts empty and is filled by callers through getItems.
	 */
	private List<DestItem> items = null;
	private Context context;
	
	public DestItem getEntry(int i) {

		return items.get(i);
	}

	/**
	 * Returns the adapter's own list, not a copy. Callers change the contents in place and then
	 * call notifyDataSetChanged.
	 */
	public List<DestItem> getItems() {
		return items;
	}


	public SearchResultAdapter(Context paramContext) {
		this.items = new ArrayList<DestItem>();

		try{
			this.context = paramContext;
			inflater = LayoutInflater.from(paramContext);

		}catch(Exception e){
		}
	}

	/**
	 * Reports 0 when the list is null.
	 */
	public int getCount() {
		int count = 0;
		try{
			if(items != null){
				count = items.size();					
			}

		}catch(Exception e){
		}

		return count;
	}

	public Object getItem(int i) {

		Object item = null;
		try{
			if(items != null){
				item = (Object)items.get(i);
			}
		}catch(Exception e){
		}

		return item;
	}

	/**
	 * The position doubles as the row id.
	 */
	public long getItemId(int id) {

		return id;
	}

	public View getView(int position, View view, ViewGroup parent) {
		View v = view;

		ResultViewHolder holder;
		try{

			// A recycled view already carries its holder in the tag. A new view is inflated and
			// its three child views are looked up once and stored.
			if (v != null) {
				holder = (ResultViewHolder)v.getTag();
			} else {	
				v = this.inflater.inflate(R.layout.bmsearchdest_list_item, null);
				holder = new ResultViewHolder(this);				
				holder.nameView = ((TextView)v.findViewById(R.id.txtname));
				holder.cityView = ((TextView)v.findViewById(R.id.txtcity));
				holder.itemLayout = ((LinearLayout)v.findViewById(R.id.bmsearchlayItem));				
			
				v.setTag(holder);				
			}
		}catch(Exception e){
			// If inflation or lookup fails, the view is returned unbound, which may be null when
			// there was nothing to recycle.
			return v;
		}
		try{

			DestItem item = getEntry(position);	

			String str_name = null;
			String str_city = null;
			
			try{
				str_name  = item.getName();					
				str_city = item.getAddress();	
				Log.e("info",str_name+str_city);
			}catch(Exception e){
				e.printStackTrace();
			}

			try{	
				holder.nameView.setText(str_name);
				holder.cityView.setText(str_city);			
			}catch(Exception e){
				e.printStackTrace();
			}	
			
			
				// The listener is rebuilt on every bind, so a recycled row always acts on its
				// current entry's name and address.
				holder.itemLayout.setOnClickListener(new DestItemClickListener(this,str_name,str_city,context));		
		}catch(Exception e){
		}

		return v;

	}	

}
