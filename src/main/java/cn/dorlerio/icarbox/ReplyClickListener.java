/*
 * Click handler for a left-message row. An empty reply shows a toast asking the user to wait.
 * Otherwise it opens FeedbackActivitythree with the reply, reply time, message and message time as
 * the extras reStr, retime, maStr and matime, using the right and left slide animations.
 */
package cn.dorlerio.icarbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import cn.dorlerio.icarbox.utils.UiHelper;

class ReplyClickListener implements View.OnClickListener{

	final LeaveMessageAdapter adapter;
	private String reply;
	private String replyTime;
	private Context context;
	private String messageContent;
	private String messageTime;
	
	public ReplyClickListener(LeaveMessageAdapter adapter,
			String reply, String replyTime, Context context, String messageContent, String messageTime) {
		this.adapter = adapter;
		this.reply = reply;
		this.replyTime = replyTime;
		this.context = context;
		this.messageContent = messageContent;
		this.messageTime = messageTime;
	}

	@Override
	public void onClick(View v) {
		Log.e("1", "2");
		if ("".equals(reply)) {
			UiHelper.showToast(context, "您的留言尚未回复，请耐心等待，谢谢！");
		} else {
			Intent intent = new Intent(context, FeedbackActivitythree.class);
			intent.putExtra("reStr", reply);
			intent.putExtra("retime", replyTime);
			intent.putExtra("maStr", messageContent);
			intent.putExtra("matime", messageTime);
			// The animation call that follows casts context to Activity, so the listener needs an
			// Activity context; the adapter passes the Context it was built with.
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(R.anim.right, R.anim.left);
		}

	}

}
