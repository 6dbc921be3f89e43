/*
 * Turns a tap on a device row into a connection attempt. Discovery is stopped, the address is cut
 * from the "name <address>" row text written by the list fillers, and BtLinkManager gets that
 * address, the activity's handler and the device.
 */
package cn.dorlerio.icarbox;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.dorlerio.icarbox.comm.BtLinkManager;

class BtDeviceItemClickListener implements
		AdapterView.OnItemClickListener {

	final BtSetActivity activity;

	BtDeviceItemClickListener(BtSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.stopDiscovery();

		try {
			String info = ((TextView) view).getText().toString();
			String address = "";

			// the address is the text between the trailing "<" and ">"
			if (info.length() > 18) {
				// For "xby <" plus a 17-character address plus ">", length minus 18 lands on the
				// address's first character and length minus 1 drops the closing bracket. A row of
				// 18 characters or fewer leaves the address empty; the lookup then throws and the
				// empty catch ends the click.
				address = info.substring(info.length() - 18, info.length() - 1);
			}

			BluetoothDevice btDev = activity.bluetoothAdapter.getRemoteDevice(address);

			if (BtLinkManager.getInstance() != null) {
				BtLinkManager.setDeviceAddress(address);
				BtLinkManager.getInstance().setHandler(activity.handler);
				BtLinkManager.getInstance().connect(btDev);
			}
		} catch (Exception e) {
		}
	}
}
