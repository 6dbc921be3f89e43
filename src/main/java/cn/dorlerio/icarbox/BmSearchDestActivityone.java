/*
 * Shows the one-key navigation destination stored in the application object and lets the user go
 * on to the destination search screen. onCreate builds the action bar, binds the destination text
 * view and fills it through showDefaultDest. onResume makes this activity's handler the
 * application's UI handler and registers the activity as the top activity.
 */
package cn.dorlerio.icarbox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.dorlerio.icarbox.base.StackActivity;
import cn.dorlerio.icarbox.widget.ActionBarEx;
import cn.dorlerio.icarbox.widget.IntentAction;

import com.baidu.mapapi.search.MKSearch;

public class BmSearchDestActivityone extends StackActivity implements
		View.OnClickListener {

	private final String logTag = "BmSearchDestActivity";

	private Context context = BmSearchDestActivityone.this;;
	private MKSearch search = null;

	/**
	 * Static, so every instance of this activity writes to whichever text view onCreate bound
	 * last.
	 */
	private static TextView destTextView;
	
	private static String defaultDest ="";
	private static String savedDest ="";


	private Handler handler = new SearchOneHandler(this);

	/**
	 * Reads the saved destination and shows it in parentheses, or a fixed placeholder when the
	 * saved value is an empty string, so the label never shows a bare "()".
	 */
	private void showDefaultDest() {
		defaultDest = theApp.getAKeyNaviDest();
		 Log.e("Str_defaultDest", defaultDest+"1");
		
		if ("".equals(defaultDest)) {
			destTextView.setText("(尚未设定)");
			 Log.e("Str_defaultDest", defaultDest+"1");
		} else {
			destTextView.setText("("+defaultDest+")");
		}
       
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_bm_search_destone);
		} catch (Exception e) {
		}
		try {
			ActionBarEx actionBar = (ActionBarEx) findViewById(R.id.actionBar);
			actionBar.setTitle(R.string.bm_search_dest);
			actionBar.setHomeAction(new IntentAction(handler, 0,
					R.drawable.btn_back));
			actionBar.addAction(new IntentAction(handler, 1,
					R.drawable.btn_empty));
		} catch (Exception e) {
			Log.d(logTag, e.toString());
		}
		destTextView = (TextView) findViewById(R.id.set_txt2);
		showDefaultDest();

	}

	@Override
	public void onClick(View view) {
	
		
	}
	
	/**
	 * Only a tap on the bm_Relay_set view does anything. It closes this screen before opening
	 * BmSearchDestActivity, so back from the search screen does not return here; passing 0, 0
	 * suppresses the transition animation.
	 */
	public void doclick(View v) {

		switch (v.getId()) {
		case R.id.bm_Relay_set:
			finish();
			startActivity(new Intent(BmSearchDestActivityone.this,
					BmSearchDestActivity.class));
			overridePendingTransition(0, 0);
			break;
		

		}
	}

	/**
	 * Tears down the map search object if one exists; any failure is swallowed so super.onDestroy
	 * still runs.
	 */
	@Override
	protected void onDestroy() {
		try {
			if (search != null) {
				search.destory();
			}
			search = null;
		} catch (Exception e) {
		}
		super.onDestroy();
	}
	
	

	/**
	 * Messages the application sends to its UI handler reach this activity's handler only while
	 * this activity is the one most recently resumed.
	 */
	@Override
	public synchronized void onResume() {
		super.onResume();
		theApp.setUiHandler(handler);
		theApp.setTopActivity(this);
	}

	/**
	 * Back closes the screen without animation and returns true, so the default back handling is
	 * skipped; other keys go to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				finish();
				overridePendingTransition(0, 0);
			} catch (Exception e) {
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
