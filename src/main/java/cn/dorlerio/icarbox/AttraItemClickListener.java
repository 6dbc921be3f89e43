/*
 * Handles a tap on the attraction list when the index falls inside the application's attraction
 * list. It stores that entry as the activity's contact and arms the enabled flag. It then posts
 * message 2 to the handler with the formatted announcement, and the handler speaks it.
 */
package cn.dorlerio.icarbox;

import android.os.Message;
import android.util.Log;

import cn.dorlerio.icarbox.widget.OnItemClickListener;

class AttraItemClickListener implements OnItemClickListener {
	final TravelAttraActivity activity;
	
	
	
	AttraItemClickListener(TravelAttraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(int index) {
		try {
			int size = theApp.getAttractionList().size();
			
			if (((0 <= index) && (index < size))) {
				this.activity.contact = theApp.getAttractionList().get(index);				
				// Arming enabled here is what lets the synthesis completion place exactly one call
				// afterwards.
				this.activity.enabled = true;
				
				String text = String.format(
						this.activity.getString(R.string.travel_attra_tone), 
						this.activity.contact.getFirst());
				
				Log.d("TravelAttraActivity", text);
				
				Message mess = this.activity.handler.obtainMessage();
				mess.obj = text;
				mess.what = 2;
				this.activity.handler.sendMessage(mess);
			}				
		} catch (Exception ex) {
			
		}
	}
}
