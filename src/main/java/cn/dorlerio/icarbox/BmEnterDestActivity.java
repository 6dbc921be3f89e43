package cn.dorlerio.icarbox;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.dorlerio.icarbox.base.StackActivity;
import cn.dorlerio.icarbox.widget.ActionBarEx;
import cn.dorlerio.icarbox.widget.IntentAction;

/**
 * Text entry screen. A valid destination goes back to the caller as the "BmDest" extra with
 * RESULT_OK.
 */
public class BmEnterDestActivity extends StackActivity {
	
	private EditText edtDest = null;
	
	private Handler  handler = new BmEnterDestHandler(this);
	
	final void ok() {
		try {
			String dest = edtDest.getText()
			                     .toString()
			                     .trim();
			// Input is trimmed first. "  Home  " becomes "Home" (4 chars) and is accepted. Blank
			// input or more than 32 chars shows the error toast instead.
			if (!dest.equals("") && dest.length() <= 32) {
				
				Intent intent = new Intent();
				intent.putExtra("BmDest", dest);
				
				// hide the keyboard
				View view = getWindow().peekDecorView();
				// peekDecorView can return null before the window exists, and the token is null
				// when the view is not attached.
				if (view != null && view.getWindowToken() != null) {
					InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
				
				// The result must be set before finish to reach the caller. Leaving with back
				// never sets one, so the caller gets RESULT_CANCELED.
				setResult(RESULT_OK, intent);
				finish();
				overridePendingTransition(0, 0);
			} else
				Toast.makeText(getApplicationContext(), R.string.bm_dest_error, Toast.LENGTH_LONG)
				     .show();
		} catch (Exception e) {  // ignore
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_bm_enter_dest);
		} catch (Exception e) {  // ignore
		}
		
		try {
			ActionBarEx actionBar = (ActionBarEx) findViewById(R.id.actionBar);
			actionBar.setTitle(R.string.bm_dest);
			// This screen's action ids are 0 (home) and 1.
			actionBar.setHomeAction(new IntentAction(handler, 0, R.drawable.btn_back));
			actionBar.addAction(new IntentAction(handler, 1, R.drawable.btn_empty));
		} catch (Exception e) {  // ignore
		}
		
		try {
			edtDest = (EditText) findViewById(R.id.edtDest);
		} catch (Exception e) {  // ignore
		}
		
		try {
			Button btnOK = (Button) findViewById(R.id.btnOK);
			btnOK.setOnClickListener(new OkClickListener(this));
		} catch (Exception e) {  // ignore
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			try {
				finish();
				overridePendingTransition(0, 0);
			} catch (Exception e) {  // ignore
			}
			
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public synchronized void onResume() {
		super.onResume();
		
		// The handler is registered on each resume so app-level messages reach this screen.
		theApp.setUiHandler(handler);
	}
}
