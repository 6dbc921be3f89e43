package cn.dorlerio.icarbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

class DestItemClickListener implements View.OnClickListener {
	
	final SearchResultAdapter adapter;
    private  String  name; 
    private  String  city;   
    private Context context;
    
    public DestItemClickListener(SearchResultAdapter listAdapter, String str_name,String str_city,Context context) {
    	adapter = listAdapter;
    	this.name=str_name;
        this.city=str_city; 
        this.context = context;
    }

	/**
	 * Stores the chosen name as the navigation destination, then replaces this activity with
	 * BmSearchDestActivityone without a transition animation.
	 */
	@Override
	public void onClick(View arg0) {
		
		theApp.setAKeyNaviDest(this.name);
		Log.e("str_name",this.name);
		((Activity) this.context).finish();
		Intent i = new Intent(this.context, BmSearchDestActivityone.class);
		this.context.startActivity(i);
		((Activity) this.context).overridePendingTransition(0, 0);
	}

}
