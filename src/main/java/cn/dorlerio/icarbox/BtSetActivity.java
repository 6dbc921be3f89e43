/*
 * Manages the Bluetooth link to the car box. It shows whether the link manager reports connected,
 * scans for nearby devices, lists paired and found devices, and connects to them one address at a
 * time. onCreate binds the lists, registers the discovery receiver and picks the default adapter,
 * finishing if there is none. onResume makes this activity's handler the target for both the
 * application and BtLinkManager, refreshes the action bar icon and rebinds the views. Scan,
 * device-tap and profile callbacks are handled by separate listener objects that take this
 * activity and use its package-visible fields. Pressing back hands the link manager's handler back
 * to MainActivity.
 */
package cn.dorlerio.icarbox;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorlerio.icarbox.base.StackActivity;
import cn.dorlerio.icarbox.comm.BtLinkManager;
import cn.dorlerio.icarbox.comm.CommBase;
import cn.dorlerio.icarbox.widget.ActionBarEx;
import cn.dorlerio.icarbox.widget.ClickableItem;
import cn.dorlerio.icarbox.widget.IntentAction;
import cn.dorlerio.icarbox.widget.TableView;

import java.util.ArrayList;
import java.util.List;

public class BtSetActivity extends StackActivity implements View.OnClickListener {
	/**
	 * Round-robin cursor into deviceAddrs for connectNext; -1 or any out-of-range value is treated
	 * as 0.
	 */
	int nextDeviceIndex = -1;
	boolean autoSwitchOn = true;
	boolean alarmSwitchOn = false;
	/**
	 * connecting and connectLocked each make connectNext return without trying another device.
	 */
	boolean connecting = false;
	/**
	 * Set when the screen is closing, by back or because no adapter exists.
	 */
	boolean exiting = false;
	boolean connectLocked = false;

	Button connectButton = null;
	private Button statusButton = null;
	Button scanButton = null;

	View connectedLayout = null;
	TextView disconnectedText = null;
	TextView deviceText = null;

	private TableView pairedTable = null;
	private TableView otherTable = null;
	@SuppressWarnings("unused")
	private TableView spareTable = null;

	TextView connectedText = null;

	ActionBarEx actionBar = null;
	private ClickableItem actionBarItem = null;

	BtAutoConnectThread helper = null;
	BluetoothAdapter bluetoothAdapter = null;
	ArrayAdapter<String> otherAdapter = null;
	ArrayAdapter<String> pairedAdapter = null;

	/**
	 * Candidate device addresses that connectNext cycles through.
	 */
	List<String> deviceAddrs = new ArrayList<String>();

	Handler handler = new BtSetHandler(this);

	/**
	 * One listener serves both the paired and the found-device lists.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new BtDeviceItemClickListener(
			this);

	private final BroadcastReceiver discoveryReceiver = new BtDiscoveryReceiver(
			this);

	/**
	 * profileListener is passed with the A2DP request made in onResume; proxyListener is passed
	 * with the requests made in bindViews and initPairedTable.
	 */
	@SuppressLint("NewApi")
	private BluetoothProfile.ServiceListener profileListener = new BtPairedProfileListener(this);

	@SuppressLint("NewApi")
	private BluetoothProfile.ServiceListener proxyListener = new BtConnectedProfileListener(this);

	/**
	 * The previous Bluetooth action is removed first so the action bar holds only one. State 12203
	 * gets the btn_bt2 icon and connected label; any other state, or no manager instance, gets
	 * btn_bt1. The main activity's Bluetooth button is then refreshed; if that cast or call fails,
	 * the exception is swallowed.
	 */
	final void updateConnectionState() {
		try {
			if (actionBarItem != null) {
				actionBar.removeAction(actionBarItem);
				actionBarItem = null;
			}
			if (BtLinkManager.getInstance() != null) {
				// 12203: link connected
				if (BtLinkManager.getInstance().getState() == 12203) {
					if ((statusButton != null)) {
						statusButton
								.setText(getString(R.string.bt_set_connected));
					}
					actionBarItem = new IntentAction(handler, 2,
							R.drawable.btn_bt2);
					actionBar.addAction(actionBarItem);
				} else {
					if ((statusButton != null)) {
						statusButton
								.setText(getString(R.string.bt_set_cb_bt));
					}
					actionBarItem = new IntentAction(handler, 2,
							R.drawable.btn_bt1);
					actionBar.addAction(actionBarItem);
				}
			} else {
				actionBarItem = new IntentAction(handler, 2,
						R.drawable.btn_bt1);
				actionBar.addAction(actionBarItem);
			}

			((MainActivity) theApp.getMainActivity()).updateBluetoothButton();
		} catch (Exception e) {
		}
	}

	/**
	 * Sends the command to the car box, as MainActivity does after connecting (5 once linked).
	 */
	final void setState(int command) {
		// A missing manager instance throws here and is swallowed, so the command is dropped
		// silently.
		try {
			BtLinkManager.getInstance().sendCommand(command);
		} catch (Exception e) {
		}
	}

	/**
	 * Runs on every resume, so the click listeners are set again and a new A2DP proxy request is
	 * made each time. The two switch images take the open or closed icon from autoSwitchOn and
	 * alarmSwitchOn as they stand when this runs.
	 */
	@SuppressLint("NewApi")
	private void bindViews() {
		try {
			int openIcon = R.drawable.emchat_open_icon;

			connectButton = (Button) findViewById(R.id.bt_button_connect);
			connectButton.setOnClickListener(new BtSettingsOpenClickListener(this));
			
			connectedLayout = findViewById(R.id.bt_layout_status_connected);

			disconnectedText = (TextView) findViewById(R.id.bt_text_status_disconnected);
			
			deviceText = (TextView) findViewById(R.id.bt_text_device);
		

			try {
				if (bluetoothAdapter != null) {
					bluetoothAdapter.getProfileProxy(this, proxyListener,
							BluetoothProfile.A2DP);
				}
			} catch (Exception e) {
			}

			ImageView image = (ImageView) findViewById(R.id.bt_auto_switch);
			image.setImageResource(autoSwitchOn ? openIcon
					: R.drawable.emchat_close_icon);

			image.setOnClickListener(new BtToggleClickListener(this));

			image = (ImageView) findViewById(R.id.bt_ala_switch);
			image.setImageResource(alarmSwitchOn ? openIcon
					: R.drawable.emchat_close_icon);

			image.setOnClickListener(new BtSecondToggleClickListener(this));

		} catch (Exception e) {
		}
	}

	/**
	 * Clears the items of any earlier table before looking it up again, then asks for the A2DP
	 * proxy so the connected-device callback can refill it.
	 */
	@SuppressLint("NewApi")
	private void initPairedTable() {
		try {
			if (pairedTable != null) {
				pairedTable.clearItems();
			}

			pairedTable = (TableView) findViewById(R.id.tabView2);
			BtSetChoiceListener listener = new BtSetChoiceListener(this);
			pairedTable.setOnTbvClickListener(listener);

			if (bluetoothAdapter != null) {
				bluetoothAdapter.getProfileProxy(this, proxyListener,
						BluetoothProfile.A2DP);
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Forces auto-connect on and the CommBase connected flag off, then reads both back into the
	 * switch fields. The switch images change only when bindViews next runs.
	 */
	final void refreshSettings() {
		try {
			BtLinkManager.setAutoConnect(true);
			CommBase.setConnected(false);
			autoSwitchOn = BtLinkManager.isAutoConnect();
			alarmSwitchOn = CommBase.isConnected();
			initPairedTable();
		} catch (Exception e) {
		}
	}

	/**
	 * unregisterReceiver throws if the receiver is not registered; the catch absorbs that, so
	 * calling this twice (for example, in startScan and again in onDestroy) is harmless. It also
	 * drops every registration of the receiver, including both made in onCreate.
	 */
	final void stopDiscovery() {
		try {
			if (bluetoothAdapter != null) {
				bluetoothAdapter.cancelDiscovery();
			}
			unregisterReceiver(discoveryReceiver);
		} catch (Exception e) {
		}
	}

	/**
	 * Shows the scanning label and progress, replaces the found-device adapter so results start
	 * empty, and only then re-registers for both found and discovery-finished broadcasts and
	 * starts discovery.
	 */
	final void startScan() {
		try {
			String scanning = getString(R.string.bt_spp_scanning);
			scanButton.setText(scanning);
			actionBar.setTitle(scanning);
			findViewById(R.id.txtOther).setVisibility(View.VISIBLE);
			findViewById(R.id.imgDividerOther).setVisibility(
					View.VISIBLE);
			if (actionBar != null) {
				actionBar.setProgressBarVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
		}
		try {
			otherAdapter = new ArrayAdapter<String>(this,
					R.layout.bt_dev_name);
			ListView lv = (ListView) findViewById(R.id.lstOther);
			lv.setAdapter(otherAdapter);
			lv.setOnItemClickListener(itemClickListener);
		} catch (Exception e) {
		}
		// A running discovery is cancelled and the receiver let go first, so the scan starts over
		// with the receiver registered once (a device tap lets it go too).
		stopDiscovery();
		try {
			IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
			filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
			registerReceiver(discoveryReceiver, filter);
			if (bluetoothAdapter != null) {
				bluetoothAdapter.startDiscovery();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Takes the next address and advances the cursor with wrap-around. For example, with 3
	 * addresses and a cursor of -1, the cursor becomes 0, address 0 is used and the cursor is left
	 * at 1; from cursor 2, address 2 is used and the cursor wraps to 0. An empty list makes get(0)
	 * throw, which is swallowed, so nothing is tried.
	 */
	final void connectNext() {
		try {
			if (connecting) {
				return;
			}
			if (connectLocked) {
				return;
			}
			int total = deviceAddrs.size();
			if ((nextDeviceIndex < 0) || (nextDeviceIndex >= total)) {
				nextDeviceIndex = 0;
			}
			String deviceAddr = deviceAddrs.get(nextDeviceIndex++);
			if (nextDeviceIndex >= total) {
				nextDeviceIndex = 0;
			}
			BluetoothDevice btDevice = bluetoothAdapter
					.getRemoteDevice(deviceAddr);
			if (BtLinkManager.getInstance() != null) {
				BtLinkManager.setDeviceAddress(deviceAddr);
				// The manager reports connection progress to this activity's handler from here on,
				// until back hands it to MainActivity.
				BtLinkManager.getInstance().setHandler(handler);
				Log.d("BtSetActivity", "Connect: " + deviceAddr);
				BtLinkManager.getInstance().connect(btDevice);
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);

			setContentView(R.layout.activity_bt_set);
		} catch (Exception e) {
		}
		try {
			actionBar = (ActionBarEx) findViewById(R.id.actionBar);
			actionBar.setTitle(R.string.more_bt_set);
			actionBar.setHomeAction(new IntentAction(handler, 0,
					R.drawable.btn_back));

		} catch (Exception e) {
		}
		// The connected text stays hidden unless the manager reports state 12203, in which case it
		// shows the device name and address on two lines.
		try {
			connectedText = (TextView) findViewById(R.id.txtConnected);
			connectedText.setText("");
			connectedText.setVisibility(View.GONE);
			if (BtLinkManager.getInstance() != null) {
				if (BtLinkManager.getInstance().getState() == 12203) {
					String address = BtLinkManager.getDeviceAddress();
					String name = BtLinkManager.getDeviceName();

					String addressTip = getString(R.string.bt_spp_address);
					String connectedTip = getString(R.string.bt_spp_connected_to);

					String text = "";
					text += connectedTip;
					text += " <";
					text += name;
					text += ">";
					text += "\r\n";

					text += addressTip;
					text += " <";
					text += address;
					text += ">";

					connectedText.setText(text);
					connectedText.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
		}
		try {
			scanButton = (Button) findViewById(R.id.btnScanDev);
			scanButton.setOnClickListener(new BtScanClickListener(this));

			pairedAdapter = new ArrayAdapter<String>(this,
					R.layout.bt_dev_name);
			otherAdapter = new ArrayAdapter<String>(this,
					R.layout.bt_dev_name);

			ListView pairedListView = (ListView) findViewById(R.id.lstPaired);
			pairedListView.setAdapter(pairedAdapter);
			pairedListView.setOnItemClickListener(itemClickListener);

			ListView otherListView = (ListView) findViewById(R.id.lstOther);
			otherListView.setAdapter(otherAdapter);
			otherListView.setOnItemClickListener(itemClickListener);
		} catch (Exception e) {
		}
		// Registers the same receiver once per action; the adapter check comes after, so these
		// registrations exist even when the screen closes straight away.
		try {
			IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
			registerReceiver(discoveryReceiver, filter);

			filter = new IntentFilter(
					BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
			registerReceiver(discoveryReceiver, filter);

			bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			// Without a Bluetooth adapter the screen shows a toast and closes, and the return
			// skips reading the switch states.
			if (bluetoothAdapter == null) {
				Toast.makeText(getApplicationContext(),
						R.string.bt_spp_not_available, Toast.LENGTH_SHORT)
						.show();
				exiting = true;
				finish();
				overridePendingTransition(0, 0);
				return;
			}
		} catch (Exception e) {
		}
		try {
			autoSwitchOn = BtLinkManager.isAutoConnect();
			alarmSwitchOn = CommBase.isConnected();
		} catch (Exception e) {
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		
	}

	/**
	 * Back marks the screen as exiting, saves preferences, closes it and points the link manager
	 * back at MainActivity's handler so later link events go there.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				exiting = true;
				theApp.savePreferences();
				finish();
				overridePendingTransition(0, 0);
				BtLinkManager.getInstance().setHandler(MainActivity.getHandler());
			} catch (Exception e) {
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * Stops any running discovery and releases the receiver before the activity goes away.
	 */
	@Override
	protected void onDestroy() {
		stopDiscovery();
		super.onDestroy();
	}

	/**
	 * Order matters: the handlers are set first so link events reach this screen, the action bar
	 * icon is refreshed, then views are bound and the A2DP proxy is requested with
	 * profileListener.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	public synchronized void onResume() {
		super.onResume();
		theApp.setUiHandler(handler);
		BtLinkManager.getInstance().setHandler(handler);
		updateConnectionState();
		bindViews();
		bluetoothAdapter.getProfileProxy(this, profileListener,
				BluetoothProfile.A2DP);
	}

}
