/*
 * Shows Baidu map settings as a TableView of two switch rows and two arrow rows. onCreate copies
 * the analog navigation and destination-selection flags from the application object and calls
 * buildTable. refreshSettings can reset the analog flag and rebuild the table.
 * SetItemClickListener receives row clicks and can read or change the package-visible flags.
 * Preferences are written back only when back is pressed.
 */
package cn.dorlerio.icarbox;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import cn.dorlerio.icarbox.base.StackActivity;
import cn.dorlerio.icarbox.widget.ActionBarEx;
import cn.dorlerio.icarbox.widget.IntentAction;
import cn.dorlerio.icarbox.widget.TableView;
import cn.dorlerio.icarbox.widget.TravelCustomItem;
import cn.dorlerio.icarbox.widget.TravelItem;

public class BmSetActivity extends StackActivity implements View.OnClickListener {
	/**
	 * Local copies of the application's flags; they decide which on or off switch layout
	 * buildTable inflates.
	 */
	boolean analogNaviOn = false;
	boolean selDestOn = false;
	private TableView tableView = null;
	private Handler handler = new SetHandler(this);

	/**
	 * Rebuilds the whole table each time: old items are cleared first so rows are not duplicated.
	 * Rows are added in a fixed order (analog switch, destination-selection switch, navigation
	 * destination, offline maps), and populateItems is called last so it sees all four.
	 */
	final void buildTable() {
		try {
			if (tableView != null) {
				tableView.clearItems();
			}

			tableView = (TableView) findViewById(R.id.tabView);
			SetItemClickListener listener = new SetItemClickListener(this);
			tableView.setOnTbvClickListener(listener);

			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

			// The on or off state is shown by inflating a different layout rather than by toggling
			// one view.
			int analogNaviRes = (!analogNaviOn ? R.layout.bm_set_analog_switch_off
					: R.layout.bm_set_analog_switch_on);
			RelativeLayout anView = (RelativeLayout) inflater.inflate(
					analogNaviRes, null);
			TravelCustomItem anItem = new TravelCustomItem(anView);
			tableView.addCustomItem(anItem);

			int selDestRes = (!selDestOn ? R.layout.bm_set_sel_dest_switch_off
					: R.layout.bm_set_sel_dest_switch_on);
			RelativeLayout sdView = (RelativeLayout) inflater.inflate(
					selDestRes, null);
			TravelCustomItem sdItem = new TravelCustomItem(sdView);
			tableView.addCustomItem(sdItem);

			TravelItem item;
			item = new TravelItem(getString(R.string.bm_set_k_navi_dest));
			item.setBadge(R.drawable.bm_set_k_navi_dest);
			tableView.addArrowItem(item);

			item = new TravelItem(getString(R.string.bm_set_offline));
			item.setBadge(R.drawable.bm_set_offline);
			tableView.addArrowItem(item);

			tableView.populateItems();
		} catch (Exception e) {
		}
	}

	/**
	 * Writes false to the application's analog navigation setting, reads it back into the local
	 * flag and redraws. The destination-selection flag is left as it was.
	 */
	final void refreshSettings() {
		try {
			theApp.setAnalogNavi(false);
			analogNaviOn = theApp.getAnalogNavi();

			buildTable();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_bm_set);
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
		// Flags are read before buildTable because buildTable chooses its layouts from them.
		try {
			analogNaviOn = theApp.getAnalogNavi();
			selDestOn = theApp.getBmSelDest();
			buildTable();
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View view) {
	}

	/**
	 * Back saves the application's preferences before finishing, so switch changes made on this
	 * screen persist only when the user leaves with back.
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

	/**
	 * Sets only the UI handler; unlike the destination screens, this activity does not register
	 * itself as the top activity.
	 */
	@Override
	public synchronized void onResume() {
		super.onResume();
		theApp.setUiHandler(handler);
	}

}
