/*
 * List adapter that shows left messages in rows of the feedback_lv_item layout. Each row has the
 * message content, a date-only time and a replied or not-replied label. Rows are recycled through
 * a ViewHolder kept as the view tag. Each bind attaches a new ReplyClickListener carrying the
 * reply and message texts with their minute-precision times. Callers fill the list through
 * getMessages, which returns the field itself, so changes show after notifying the adapter.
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

import cn.dorlerio.icarbox.comm.LeaveMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class LeaveMessageAdapter extends BaseAdapter{
	
    private List<LeaveMessage> messages;	
    private final String logTag = "FeedbacklistAdapt";
    private Context context;
    private int selectedPosition = -1;
    private LayoutInflater inflater = null;

    
    public LeaveMessageAdapter(Context context){
    	messages = new ArrayList<>();
    	try {
    		this.context = context;  
    		inflater = LayoutInflater.from(context);
		} catch (Exception ex) {

		}
    }
    
	/**
	 * Unlike getItem, an out-of-range index is not caught here, and the list's exception reaches
	 * the caller; getView relies on positions the list view gives it.
	 */
	public LeaveMessage getMessage(int index){
		return messages.get(index);
	}
	
    public List<LeaveMessage> getMessages(){
		return messages;
	}

	@Override
	public int getCount() {
		try{
			return (this.messages != null) ? this.messages.size() : 0;	
		} catch (Exception e) {
			
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		try{
			// An out-of-range position throws inside the try and ends in the null return below.
			return (this.messages != null) ? this.messages.get(position) : null;
		} catch (Exception e) {
			
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 		  ViewHolder holder;

		 		  try{
		 			  // A recycled row already holds its ViewHolder in the tag, so inflation and
		 			  // the findViewById lookups run only once per row view.
		 			  if (convertView != null)
		 				  holder = (ViewHolder) convertView.getTag();
		 			  else {
		 				  convertView = inflater.inflate(R.layout.feedback_lv_item, null);
		 				  holder = new ViewHolder(this);
		 				  holder.titleView = (TextView) convertView.findViewById(R.id.txtret_left);
		 				  holder.timeView = (TextView) convertView.findViewById(R.id.txttime_right);
		 				  holder.hintView = (TextView) convertView.findViewById(R.id.txthint);
		 				  holder.layout = (LinearLayout)convertView.findViewById(R.id.feedbacklayItem);
		 				  convertView.setTag(holder);	 				
		 			  }
		 				  				 			
		 			  LeaveMessage message = getMessage(position);
		 			  String recoverContent = null;
		 			  String recoverDate = null;
		 			  String messageContent = null;
		 			  String messageDate = null;
		 			  String date4show = null;
		 			  // The minute-precision strings go to the click listener, while the row shows
		 			  // only the yyyy-MM-dd part of the received date; for example, a time of
		 			  // 14:05 is kept for the detail screen but dropped from the row. A formatting
		 			  // failure leaves the later values null.
		 			  try{
		 				  SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		 				  SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");

		 				  recoverContent = message.getRecoverContent();
		 				  // An empty reply means no answer yet, so no reply time is formatted and
		 				  // the listener gets null. A null reply also enters the formatting
		 				  // branch, because "".equals(null) is false.
		 				  if (!"".equals(recoverContent)) {
		 					  recoverDate = sdf.format(message.getRecoverDate());
		 					  sdf1.format(message.getRecoverDate());
		 				  } else {
		 					  recoverDate = null;
		 				  }
		 				  
		 				  messageContent = message.getMessageContent();
		 				  messageDate = sdf.format(message.getReciverDate());
		 				  date4show = sdf1.format(message.getReciverDate());
		 				  
		 				  Log.e("size", String.valueOf(messages.size()));
		 			  } catch (Exception e) {
		 				  e.printStackTrace();
		 			  }
		 			  
		 			  try {
		 				  holder.titleView.setText(messageContent);
		 				  holder.timeView.setText(date4show);
		 				  // Only an exactly empty string counts as unanswered; a null reply gets
		 				  // the replied label.
		 				  if ("".equals(recoverContent)) {
		 					  holder.hintView.setText("未回复");
		 				  } else {
		 					  holder.hintView.setText("已回复");
		 				  }

		 			  } catch (Exception e) {
		 				  e.printStackTrace();
		 			  }
		 			  
		 			  // A new listener is bound on every call, so a recycled row always carries
		 			  // the texts of the position it now shows.
		 			  holder.layout.setOnClickListener(new ReplyClickListener(this, recoverContent, recoverDate, context,messageContent, messageDate));
		 		  } catch (Exception ex) {
		 			  
				}
		 		  return convertView;
	}

}
