/*
 * Confirmation sheet for leaving a group: it shows a default hint, replaced by the deleteToast
 * intent string when one is given, and returns RESULT_OK only from logout.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.dorlerio.icarbox.R;

/**
 * 退出群聊的dialog
 * 
 */
public class EMChat_ExitGroupDialog extends Activity {
	private TextView hintView;
	private Button exitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emchat_logout_actionsheet);
		
		try
		{
			hintView = (TextView) findViewById(R.id.tv_text);
			exitButton = (Button) findViewById(R.id.btn_exit);
			hintView.setText(R.string.emchat_exit_group_hint);
			// A non-null deleteToast extra overrides the default hint set just above.
			String deleteStr=getIntent().getStringExtra("deleteToast");
			if(deleteStr!=null){
			    hintView.setText(deleteStr);
			}
			exitButton.setText(R.string.emchat_exit_group);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public void logout(View view) {
		setResult(RESULT_OK);
		finish();
	}

	public void cancel(View view) {
		// Cancel and outside touches finish without setting a result, which the caller receives as
		// RESULT_CANCELED.
		finish();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

}
