package cn.dorlerio.icarbox.emchat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.dorlerio.icarbox.R;

/**
 * A message shown as a dialog. Extras: "msg" the text, "cancel" shows the cancel button,
 * "titleIsCancel" hides the title. OK ends with RESULT_OK, cancel ends with RESULT_CANCELED.
 */
public class EMChat_AlertDialog extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.emchat_alert_dialog);
		TextView title = (TextView) findViewById(R.id.title);
		TextView message = (TextView) findViewById(R.id.alert_message);
		Button okButton = (Button) findViewById(R.id.btn_ok);
		Button cancelButton = (Button) findViewById(R.id.btn_cancel);
		message.setText(getIntent().getStringExtra("msg"));
		if (getIntent().getBooleanExtra("titleIsCancel", false)) {
			title.setVisibility(View.GONE);
		}
		cancelButton.setVisibility(getIntent().getBooleanExtra("cancel", false) ? View.VISIBLE : View.GONE);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
