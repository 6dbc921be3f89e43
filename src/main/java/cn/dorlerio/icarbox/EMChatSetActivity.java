/*
 * Shows a chat settings screen with three rows for notifications, sound and vibration. Each row is
 * inflated from an on or off layout, chosen by the matching boolean flag. onCreate sets up the
 * window and action bar, then reads the three flags from the Easemob chat options before
 * buildTableView draws the rows. Table clicks go to a SettingToggleListener built with this
 * activity. Back saves preferences through theApp and closes the screen without animation.
 */
package cn.dorlerio.icarbox;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.RelativeLayout;

import cn.dorlerio.icarbox.base.StackActivity;
import cn.dorlerio.icarbox.widget.ActionBarEx;
import cn.dorlerio.icarbox.widget.ClickableItem;
import cn.dorlerio.icarbox.widget.IntentAction;
import cn.dorlerio.icarbox.widget.TableView;
import cn.dorlerio.icarbox.widget.TravelCustomItem;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;

public class EMChatSetActivity extends StackActivity {

	/**
	 * The three flags start as true, so if reading the chat options fails, every row is drawn in
	 * its on layout.
	 */
	boolean notifyEnabled = true;

	boolean soundEnabled = true;

	boolean vibrateEnabled = true;

	private TableView tableView = null;

	private Handler handler = new SetActivityHandler(this);

	/**
	 * Rebuilds the table from scratch. Items from an earlier build are cleared first, so a rebuild
	 * does not stack new rows on old ones. Rows are added in the fixed order notify, sound,
	 * vibrate, and populateItems runs only after all three are added. Any exception is swallowed,
	 * keeping whatever rows were already added.
	 */
	final void buildTableView() {
		try {
			if (this.tableView != null) {
				this.tableView.clearItems();
			}

			this.tableView = (TableView) findViewById(R.id.tabView);
			SettingToggleListener listener = new SettingToggleListener(this);
			this.tableView.setOnTbvClickListener(listener);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Example: with notifyEnabled false, emchat_set_notif_off is inflated. The null parent
			// means no container supplies layout params here.
			RelativeLayout notifyButtons = (RelativeLayout) inflater.inflate(this.notifyEnabled ? R.layout.emchat_set_notif_on : R.layout.emchat_set_notif_off, null);
			TravelCustomItem notifiers = new TravelCustomItem(notifyButtons);
			this.tableView.addCustomItem(notifiers);
			RelativeLayout soundButtons = (RelativeLayout) inflater.inflate(this.soundEnabled ? R.layout.emchat_set_sound_on : R.layout.emchat_set_sound_off, null);
			TravelCustomItem sounders = new TravelCustomItem(soundButtons);
			this.tableView.addCustomItem(sounders);
			RelativeLayout vibrateButtons = (RelativeLayout) inflater.inflate(this.vibrateEnabled ? R.layout.emchat_set_vibra_on : R.layout.emchat_set_vibra_off, null);
			TravelCustomItem vibrators = new TravelCustomItem(vibrateButtons);
			this.tableView.addCustomItem(vibrators);
			this.tableView.populateItems();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_emchat_set);
		} catch (Exception e) {
		}

		try {
			ActionBarEx actionBar = (ActionBarEx) findViewById(R.id.actionBar);
			actionBar.setTitle(R.string.emchat_set);
			IntentAction homeAction = new IntentAction(handler, 0, R.drawable.btn_back);
			actionBar.setHomeAction(homeAction);
			ClickableItem emptyAction = new IntentAction(handler, 1, R.drawable.btn_empty);
			actionBar.addAction(emptyAction);
		} catch (Exception e) {
		}

		try {
			// These must be read before buildTableView, because the row layouts are chosen from
			// them. They come from the chat options, as on the settings tab.
			EMChatOptions options = EMChatManager.getInstance().getChatOptions();
			notifyEnabled = options.getNotificationEnable();
			soundEnabled = options.getNoticedBySound();
			vibrateEnabled = options.getNoticedByVibrate();
		} catch (Exception e) {
		}

		try {
			buildTableView();
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by returning true even if saving or finishing throws, so the default
		// back handling never runs. The zero transitions suppress the exit animation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				// The settings are saved before the activity finishes.
				theApp.savePreferences();
				finish();
				overridePendingTransition(0, 0);
			} catch (Exception e) {
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public synchronized void onResume() {
		super.onResume();
		// This runs on every resume, not only on create, so the handler is handed to theApp again
		// whenever this screen comes back to the front.
		theApp.setUiHandler(handler);
	}
}
