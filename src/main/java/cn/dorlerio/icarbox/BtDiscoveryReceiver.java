/*
 * Fills the other-devices list on the Bluetooth settings screen from discovery broadcasts. Each
 * found device that passes the name filter is added as "name <address>", the format
 * BtDeviceItemClickListener cuts apart on a tap. When discovery finishes, the scan button text and
 * action-bar title are reset and the progress indicator is hidden. If nothing matched, a
 * none-found line is added. Every exception is dropped silently.
 */
package cn.dorlerio.icarbox;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

class BtDiscoveryReceiver extends BroadcastReceiver {

    final BtSetActivity activity;

    BtDiscoveryReceiver(BtSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();

            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                // The name can be null when it was not resolved during discovery. Such devices are
                // logged and then skipped by the check below.
                String name = device.getName();

                if(name == null) {
                    Log.d("BtSetActivity","Device Name: <null>");
                }

                // Unnamed and bonded devices are skipped. Names are matched case-insensitively
                // against "xby", "dorlerio" or "icarbox".
                if (name != null && !name.equals("")) {
                    if (device.getBondState() == BluetoothDevice.BOND_BONDED)
                        return;

                    name = name.toLowerCase();

                    // Unlike the profile listeners, this filter has no separate "carbox" test. A
                    // name containing "carbox" but none of these three strings is not listed here.
                    if (name.contains("xby") || name.contains("dorlerio")
                            || name.contains("icarbox")) {
                        // The row shows the name in its original case; only the matching uses the
                        // lowercased copy.
                        activity.otherAdapter.add(device.getName() + " <"
                                + device.getAddress() + ">");
                    }
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                String btScanDevices = activity
                        .getString(R.string.bt_spp_scan_devices);
                activity.scanButton.setText(btScanDevices);
                activity.actionBar.setTitle(R.string.more_bt_set);

                if (activity.actionBar != null)
                    activity.actionBar.setProgressBarVisibility(View.INVISIBLE);

                // The placeholder is added only when the adapter holds no rows at all when
                // discovery ends.
                if (activity.otherAdapter.getCount() == 0) {
                    String btNoneFound = activity
                            .getString(R.string.bt_spp_none_found);
                    activity.otherAdapter.add(btNoneFound);
                }
            }
        } catch (Exception e) {
        }
    }
}
