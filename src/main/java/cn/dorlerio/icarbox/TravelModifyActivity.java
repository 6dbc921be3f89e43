/*
 * Edit form for a single name and number pair: fields are filled from the incoming "ContactName"
 * and "ContactNumb" extras. OK validates the fields and, if they pass, returns them under the same
 * keys with RESULT_OK. Back finishes without setting a result, so the calling screen receives
 * RESULT_CANCELED and keeps its data.
 */
package cn.dorlerio.icarbox;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.dorlerio.icarbox.base.StackActivity;
import cn.dorlerio.icarbox.widget.ActionBarEx;
import cn.dorlerio.icarbox.widget.IntentAction;

public class TravelModifyActivity extends StackActivity {

	private final String tag = this.getClass().getSimpleName();
	private EditText nameEdit = null;
	private EditText numberEdit = null;

	private Handler handler = new ModifyHandler(this);

	/**
	 * Returns true only for a non-null string of at least one character in which every character
	 * is a digit, '+', '-' or ','. For example "+86-10,5" passes, while "12 34" (space) and ""
	 * fail; any exception also gives false.
	 */
	private boolean isValidNumber(String str) {
		try {
			if (str != null) {
				int cnt = str.length();
				if (cnt >= 1) {
					for (int i = 0; i < cnt; i++) {
						char chrc = str.charAt(i);
						if (chrc >= '0' && chrc <= '9' || chrc == '+'
								|| chrc == '-' || chrc == ',') {
							continue;
						} else if (chrc == ',' && i == 0) {
							continue;
						} else {
							return false;
						}
					}
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Runs after trimming both fields. The name must be 1 to 16 characters, so "  Li  " becomes
	 * "Li" and passes, while 17 characters fail. The number is checked only if the name passes, so
	 * at most one error toast appears per press.
	 */
	final void ok() {
		try {
			String name = this.nameEdit.getText().toString().trim();
			String number = this.numberEdit.getText().toString().trim();
			if (name.equals("") || name.length() > 16) {
				Toast.makeText(getApplicationContext(), R.string.travel_name_error, Toast.LENGTH_LONG).show();
			} else if (!this.isValidNumber(number)) {
				Toast.makeText(getApplicationContext(), R.string.travel_number_error, Toast.LENGTH_LONG).show();
			} else {
				Intent intent = new Intent();
				intent.putExtra("ContactName", name);
				intent.putExtra("ContactNumb", number);
				// Puts the values under the keys the travel screens read in onActivityResult, with
				// RESULT_OK, which they require.
				this.setResult(RESULT_OK, intent);
				this.finish();
				this.overridePendingTransition(0, 0);
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题栏
		try {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.setContentView(R.layout.activity_travel_modify);
		} catch (Exception e) {
		}
		// 设置标题
		try {
			ActionBarEx ac = (ActionBarEx) this.findViewById(R.id.actionBar);
			ac.setTitle(R.string.travel_modify);
			ac.setHomeAction(new IntentAction(handler,0, R.drawable.btn_back));
			ac.addAction(new IntentAction(handler,1, R.drawable.btn_empty));
		} catch (Exception e) {
		}
		// 获得名称控件与号码控件
		try {
			this.nameEdit = (EditText) this.findViewById(R.id.edtName);
			this.numberEdit = (EditText) this.findViewById(R.id.edtNumb);
			// 默认显示传递进来的联系人
			Intent intent = this.getIntent();
			String name = intent.getExtras().getString("ContactName");
			String number = intent.getExtras().getString("ContactNumb");
			this.nameEdit.setText(name);
			this.numberEdit.setText(number);
			Log.d(tag, name);
			Log.d(tag, number);
		} catch (Exception e) {
		}
		// 设置按钮
		try {
			Button okBtn = (Button) this.findViewById(R.id.btnOK);
			// Both button listeners are given this activity; OK is expected to reach ok().
			okBtn.setOnClickListener(new ModifyOkClickListener(this));
			Button cancelBtn = (Button) this.findViewById(R.id.btnCancel);
			cancelBtn.setOnClickListener(new ModifyCancelClickListener(this));
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				// Finishes without setResult, so the caller gets RESULT_CANCELED and changes
				// nothing.
				this.finish();
				this.overridePendingTransition(0, 0);
			} catch (Exception e) {
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public synchronized void onResume() {
		super.onResume();
		// Makes this screen the app's UI handler while it is in front.
		theApp.setUiHandler(handler);
	}
}
