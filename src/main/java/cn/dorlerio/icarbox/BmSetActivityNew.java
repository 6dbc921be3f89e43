/*
 * Shows Baidu map settings as fixed rows: two on/off switches drawn as open or closed icons, and
 * two rows that open other screens. onCreate reads the analog navigation and destination-selection
 * flags from the application object, binds the icon views and draws them. doClick toggles a flag,
 * writes it to the application and redraws the icons, or starts the destination or offline-map
 * screen. Preferences are saved when back is pressed.
 */
package cn.dorlerio.icarbox;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import cn.dorlerio.icarbox.base.StackActivity;
import cn.dorlerio.icarbox.widget.ActionBarEx;
import cn.dorlerio.icarbox.widget.IntentAction;

public class BmSetActivityNew extends StackActivity implements View.OnClickListener {
	/**
	 * Mirror the application's settings; updateChevrons draws from these fields, so they must be
	 * changed before it is called.
	 */
	private boolean analogOn = false;
	private boolean selDestOn = false;

	private Handler handler = new SetNewHandler(this);
	private ImageView analogChevron;
	private ImageView selDestChevron;
	private ImageView chevron3;
	private ImageView chevron4;

	/**
	 * Expects both icon views to be bound, which onCreate does before its first call; if either is
	 * null the call throws.
	 */
	private void updateChevrons() {
		if (!analogOn) {
			analogChevron.setBackgroundResource(R.drawable.emchat_close_icon);
		} else {
			analogChevron.setBackgroundResource(R.drawable.emchat_open_icon);
		}
		if (!selDestOn) {
			selDestChevron.setBackgroundResource(R.drawable.emchat_close_icon);
		} else {
			selDestChevron.setBackgroundResource(R.drawable.emchat_open_icon);
		}
	}

	/**
	 * Writes false to the application's analog setting, reads it back and redraws. The
	 * destination-selection flag is unchanged.
	 */
	final void refreshSettings() {
		try {
			theApp.setAnalogNavi(false);
			analogOn = theApp.getAnalogNavi();
			updateChevrons();
		} catch (Exception e) {
		}
	}

	/**
	 * The two switch rows flip the local flag first and then store it, so a failure while storing
	 * leaves the icons not redrawn for that tap.
	 */
	public void doClick(View view) {
		switch (view.getId()) {
		case R.id.linechevron1:
			try {
				analogOn = (!analogOn);
				theApp.setAnalogNavi(analogOn);
				Log.d("BmSetActivity", "AnalogNavi: " + theApp.getAnalogNavi());
				updateChevrons();
			} catch (Exception e) {
			}
			break;
		case R.id.linechevron2:
			try {
				selDestOn = (!selDestOn);
				theApp.setBmSelDest(selDestOn);
				Log.d("BmSetActivity", "BmSelDest: " + theApp.getBmSelDest());
				updateChevrons();
			} catch (Exception e) {
			}
			break;
		case R.id.relay3:
			try {
				// Sets the search city from MainActivity's current city before opening the
				// destination screen, which in turn leads to the search screen.
				BmSearchDestActivity.setSearchCity(MainActivity.getCityName());
				startActivity(new Intent(BmSetActivityNew.this,
						BmSearchDestActivityone.class));
				overridePendingTransition(0, 0);
			} catch (Exception e) {
			}
			break;
		case R.id.relay4:
			try {
				startActivity(new Intent(BmSetActivityNew.this,
						BmOfflineActivity.class));
				overridePendingTransition(0, 0);
			} catch (Exception e) {
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_bm_setnew);
		} catch (Exception e) {
		}
		try {
			ActionBarEx actionBar = (ActionBarEx) findViewById(R.id.actionBar);
			actionBar.setTitle(R.string.more_baidu_map);
			actionBar.setHomeAction(new IntentAction(handler, 0,
					R.drawable.btn_back));
			actionBar.addAction(new IntentAction(handler, 1,
					R.drawable.btn_default));
		} catch (Exception e) {
		}
		// Flags are read before the icon views are bound and drawn, so the first draw shows the
		// stored state.
		try {
			analogOn = theApp.getAnalogNavi();
			selDestOn = theApp.getBmSelDest();

			analogChevron = (ImageView) findViewById(R.id.chevron1);
			selDestChevron = (ImageView) findViewById(R.id.chevron2);
			chevron3 = (ImageView) findViewById(R.id.chevron3);
			chevron4 = (ImageView) findViewById(R.id.chevron4);
			updateChevrons();
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View view) {
	}

	/**
	 * Back saves preferences before closing, which is the only place switch changes from this
	 * screen are persisted.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				theApp.savePreferences();
				finish();
				overridePendingTransition(0, 0);
			} catch (Exception e) {
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public synchronized void onResume() {
		super.onResume();
		theApp.setUiHandler(handler);
	}

}
