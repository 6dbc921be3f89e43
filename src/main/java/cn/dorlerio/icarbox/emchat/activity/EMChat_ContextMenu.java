/*
 * Shows a menu of message actions whose layout is picked by the message type in the intent, and
 * answers with a result code naming the action plus the position it was opened for. Each action
 * handler sets its code (1 copy, 2 delete, 3 forward, 4 open, 5 download, 6 store to cloud) and
 * finishes; a touch that reaches the activity closes it without a result.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import cn.dorlerio.icarbox.R;

import com.easemob.chat.EMMessage;

public class EMChat_ContextMenu extends Activity {
	
	private int position;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try
		{
			EMMessage.Type.TXT.ordinal();
			// The type is compared with EMMessage.Type ordinals, so the sender must pass
			// ordinal(); a missing or unknown type leaves no layout set.
			int type = getIntent().getIntExtra("type", -1);
			if (type == EMMessage.Type.TXT.ordinal())
				setContentView(R.layout.emchat_context_menu_for_text);
			else if (type == EMMessage.Type.LOCATION.ordinal())
				setContentView(R.layout.emchat_context_menu_for_location);
			else if (type == EMMessage.Type.IMAGE.ordinal())
				setContentView(R.layout.emchat_context_menu_for_image);
			else if (type == EMMessage.Type.VOICE.ordinal())
				setContentView(R.layout.emchat_context_menu_for_voice);
			else if (type == EMMessage.Type.VIDEO.ordinal())
				setContentView(R.layout.emchat_context_menu_for_video);
				
			// Defaults to -1 when absent and is echoed back unchanged with each result code.
			position = getIntent().getIntExtra("position", -1);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch the layout does not consume dismisses the menu with no result set, which the
		// caller receives as RESULT_CANCELED.
		finish();
		return true;
	}
	
	public void copy(View view)
	{
		// 复制消息
		try
		{
			setResult(1, new Intent().putExtra("position", position));
			finish();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void delete(View view)
	{
		// 删除消息
		try
		{
			setResult(2, new Intent().putExtra("position", position));
			finish();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void forward(View view)
	{
		// 转发消息
		try
		{
			setResult(3, new Intent().putExtra("position", position));
			finish();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void open(View view)
	{
		// 打开消息
		try
		{
			setResult(4, new Intent().putExtra("position", position));
			finish();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void download(View view)
	{
		// 下载消息
		try
		{
			setResult(5, new Intent().putExtra("position", position));
			finish();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void toCloud(View view)
	{
		// 存入云端
		try
		{
			setResult(6, new Intent().putExtra("position", position));
			finish();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
}
