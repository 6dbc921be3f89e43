package cn.dorlerio.icarbox.emchat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.dorlerio.icarbox.R;

/**
 * 提示框, as an activity. Extras: "msg" the text, "cancel" shows the cancel button,
 * "titleIsCancel" hides the title. OK ends with RESULT_OK; cancel with RESULT_CANCELED.
 */
public class EMChat_AlertDialog extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.emchat_alert_dialog);
		((TextView) findViewById(R.id.alert_message)).setText(getIntent().getStringExtra("msg"));
		if (getIntent().getBooleanExtra("titleIsCancel", false))
			findViewById(R.id.title).setVisibility(View.GONE);
		View cancelButton = findViewById(R.id.btn_cancel);
		cancelButton.setVisibility(getIntent().getBooleanExtra("cancel", false) ? View.VISIBLE : View.GONE);
		findViewById(R.id.btn_ok).setOnClickListener(new AlertButtonListener(this, RESULT_OK));
		cancelButton.setOnClickListener(new AlertButtonListener(this, RESULT_CANCELED));
	}
}
