/*
 * Settings screen built from three TableViews. onCreate turns off the StrictMode thread checks,
 * sets the layout, and routes the action bar's back and share actions to handler. It then reads
 * the notification, key-tone and lock-screen flags from theApp and composes the version label. The
 * tables are built last, because the table builders read those fields. restoreDefaults turns all
 * three flags back on in theApp and rebuilds the settings table, checkUpdate asks helper about a
 * newer version, and the back key saves theApp's preferences before closing.
 */
package cn.dorlerio.icarbox;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.RelativeLayout;

import cn.dorlerio.icarbox.base.StackActivity;
import cn.dorlerio.icarbox.comm.MessageInfo;
import cn.dorlerio.icarbox.net.UserApi;
import cn.dorlerio.icarbox.utils.UiHelper;
import cn.dorlerio.icarbox.utils.UpdateUtils;
import cn.dorlerio.icarbox.widget.ActionBarEx;
import cn.dorlerio.icarbox.widget.IntentAction;
import cn.dorlerio.icarbox.widget.TableView;
import cn.dorlerio.icarbox.widget.TravelCustomItem;
import cn.dorlerio.icarbox.widget.TravelItem;

public class MoreActivity extends StackActivity {

	/**
	 * Shown as the version subtitle if the package lookup in onCreate fails; otherwise onCreate
	 * replaces it with the label plus the installed version name.
	 */
	private String versionText = "1.0.0";
	private TableView settingsTable = null;
	private TableView shortcutTable = null;
	private TableView aboutTable = null;
	/**
	 * These defaults are replaced in onCreate by the values from theApp, and each flag chooses
	 * between the on and off layout of its row.
	 */
	boolean notifEnabled = true;
	boolean keyToneEnabled = false;
	boolean lockScreenEnabled = true;
	protected final Activity activity = this;
	private String currentVersion = null;
	public UserApi helper = new UserApi(activity);
	private Activity context = this;
	private Handler handler = new MoreHandler(MoreActivity.this);
	private MessageInfo versionInfo;

	/**
	 * 设置界面UI视图
	 */
	final void setupSettingsTable() {
		try {
			// On a rebuild the old items are cleared first, so the rows are not added twice; the
			// view is then looked up again.
			if (settingsTable != null) {
				settingsTable.clearItems();
			}
			settingsTable = (TableView) findViewById(R.id.tabView1);
			settingsTable
					.setOnTbvClickListener(new MoreSettingsClickListener(this));
			LayoutInflater lif = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Each switch row has separate on and off layouts, picked from the current flag; e.g.
			// notifEnabled false inflates more_notif_switch_off.
			RelativeLayout cv = (RelativeLayout) lif
					.inflate(
							!notifEnabled ? R.layout.more_notif_switch_off
									: R.layout.more_notif_switch_on, null);
			TravelCustomItem ccvi = new TravelCustomItem(cv);
			settingsTable.addCustomItem(ccvi);

			cv = (RelativeLayout) lif.inflate(
					!keyToneEnabled ? R.layout.more_key_tone_switch_off
							: R.layout.more_key_tone_switch_on, null);
			ccvi = new TravelCustomItem(cv);
			settingsTable.addCustomItem(ccvi);

			cv = (RelativeLayout) lif.inflate(
					!lockScreenEnabled ? R.layout.more_lock_screen_off
							: R.layout.more_lock_screen_on, null);
			ccvi = new TravelCustomItem(cv);
			settingsTable.addCustomItem(ccvi);

			TravelItem ai = new TravelItem(getString(R.string.more_bt_set));
			ai.setBadge(R.drawable.more_bt_set);
			settingsTable.addArrowItem(ai);
			// populateItems runs after all four rows are added; any exception here is swallowed
			// and can leave the table partly built.
			settingsTable.populateItems();
		} catch (Exception e) {
		}
	}

	private void setupShortcutTable() {
		try {
			shortcutTable = (TableView) findViewById(R.id.tabView2);
			shortcutTable
					.setOnTbvClickListener(new MoreExtraClickListener(this));
			TravelItem ai = new TravelItem(
					getString(R.string.more_shortcut_buttons));
			ai.setBadge(R.drawable.more_fm_map);
			shortcutTable.addArrowItem(ai);

			ai = new TravelItem(getString(R.string.more_baidu_map));
			ai.setBadge(R.drawable.more_baidu_map);
			shortcutTable.addArrowItem(ai);

			ai = new TravelItem(getString(R.string.more_official_mall));
			ai.setBadge(R.drawable.more_official_mall);
			shortcutTable.addArrowItem(ai);

			ai = new TravelItem(getString(R.string.more_feedback));
			ai.setBadge(R.drawable.more_feedback);
			shortcutTable.addArrowItem(ai);
			shortcutTable.populateItems();
		} catch (Exception e) {
		}
	}

	private void setupAboutTable() {
		try {
			aboutTable = (TableView) findViewById(R.id.tabView3);
			aboutTable.setOnTbvClickListener(new MoreHelpClickListener(this));

			TravelItem ai = new TravelItem(getString(R.string.more_agreement));
			ai.setBadge(R.drawable.more_agreement);
			aboutTable.addArrowItem(ai);
			ai = new TravelItem(getString(R.string.more_version_update));
			ai.setBadge(R.drawable.more_version_update);
			// The subtitle reads versionText, so onCreate must compose it before calling
			// setupAboutTable.
			ai.setSubtitle(versionText);
			aboutTable.addArrowItem(ai);

			ai = new TravelItem(getString(R.string.more_exit));
			// The exit row is added as an arrow item but shows no chevron.
			ai.setChevronVisible(false);

			ai.setBadge(R.drawable.help_text);
			aboutTable.addArrowItem(ai);

			aboutTable.populateItems();

		} catch (Exception e) {
		}
	}

	/**
	 * 恢复默认设置时需要的状态
	 */
	final void restoreDefaults() {
		try {
			// The defaults turn all three flags on. Each one is pushed to theApp, the notification
			// is updated at once, and the settings table is rebuilt so the rows show the new
			// state.
			notifEnabled = true;
			theApp.setShowNotif(notifEnabled);
			theApp.updateNotification(MoreActivity.this,
					theApp.getShowNotif());
			keyToneEnabled = true;
			theApp.setKeyTone(keyToneEnabled);
			lockScreenEnabled = true;
			theApp.setWakeUp(lockScreenEnabled);
			setupSettingsTable();
		} catch (Exception e) {
		}
	}

	final void checkUpdate() {
		PackageInfo pi;
		try {
			pi = this.getPackageManager().getPackageInfo(this.getPackageName(),
					0);
			// The installed versionName is sent to checkVersion. A null reply or the note "error"
			// shows the network-error toast, the note "true" opens the update dialog, and any
			// other note reports the latest version. A null note throws, and the exception is only
			// printed.
			currentVersion = pi.versionName;
			versionInfo = new MessageInfo();
			versionInfo = helper.checkVersion(currentVersion);
			if (versionInfo == null) {
				UiHelper.showToast(activity, "网络错误，请您检查您周围的网络环境");
			} else if (versionInfo.getNote().equals("true")) {
				UpdateUtils.showVersionDialog(context, versionInfo);
			} else if ("error".equals(versionInfo.getNote())) {

				UiHelper.showToast(activity, "网络错误，请您检查您周围的网络环境");
			} else {
				UiHelper.showToast(activity, "当前版本已为最新版本");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// permitAll turns off every thread-policy check for the main thread, so the blocking
			// calls made later in checkUpdate are not reported by StrictMode.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_more);
		} catch (Exception e) {
		}

		try {
			ActionBarEx ab = (ActionBarEx) findViewById(R.id.actionBar);
			ab.setTitle(R.string.more);

			// Action ids 0 (back button) and 2 (share button) are delivered to handler, which
			// decides what each one does.
			ab.setHomeAction(new IntentAction(handler, 0, R.drawable.btn_back));
			ab.addAction(new IntentAction(handler, 2,
					R.drawable.btn_share));
		} catch (Exception e) {
		}

		try {
			// The flags are read before the tables are built, so each switch row is inflated in
			// the stored state.
			notifEnabled = theApp.getShowNotif();
			keyToneEnabled = theApp.getKeyTone();
			lockScreenEnabled = theApp.getWakeUp();
		} catch (Exception e) {
		}
		try {
			PackageInfo pi = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0);

			// The label is the localized prefix, a space, then the installed version name.
			versionText = getString(R.string.more_current_version);
			versionText += (" " + pi.versionName);
		} catch (Exception e) {
		}
		try {
			// Settings, shortcut and about tables are built in that order; an exception in one
			// stops the ones after it.
			setupSettingsTable();
			setupShortcutTable();
			setupAboutTable();
		} catch (Exception e) {
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == event.KEYCODE_BACK) {// 如果是返回键

			try {
				// Preferences are saved on the way out, before the screen finishes, and any
				// exception is ignored.
				theApp.savePreferences();
				finish();
				overridePendingTransition(0, 0);
			} catch (Exception e) {
			}
			return true;// 返回键已处理
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public synchronized void onResume() {
		super.onResume();
		// This screen's handler is passed to theApp each time the screen is resumed.
		theApp.setUiHandler(handler);
	}
}
