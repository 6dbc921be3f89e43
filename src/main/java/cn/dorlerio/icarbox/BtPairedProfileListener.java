/*
 * Rebuilds the paired-device list from a profile proxy's connected devices, then starts automatic
 * connection. Matching devices go into pairedAdapter as "name <address>", and their addresses go
 * into the activity's deviceAddrs. If any address was found and the link is not in state 12203,
 * one message 3 is sent at once. BtAutoConnectThread then repeats that message every 10 seconds.
 */
package cn.dorlerio.icarbox;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.view.View;

import cn.dorlerio.icarbox.comm.BtLinkManager;

import java.util.List;

class BtPairedProfileListener implements BluetoothProfile.ServiceListener {
    final BtSetActivity activity;

    BtPairedProfileListener(BtSetActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("NewApi")
    public void onServiceConnected(int profile, BluetoothProfile proxy) {
        // Both lists are cleared first, so a repeated proxy callback does not duplicate rows. They
        // stay in step because only matching devices are added to either.
        activity.deviceAddrs.clear();
        activity.pairedAdapter.clear();

        try {
            List<BluetoothDevice> devs = proxy.getConnectedDevices();

            // A null list returns from the whole method, so the auto-connect block below is
            // skipped and both lists stay empty.
            if (devs == null)
                return;

            if (devs.size() > 0) {
                activity.findViewById(R.id.txtPaired).setVisibility(View.VISIBLE);

                activity.findViewById(R.id.imgDividerPaired).setVisibility(
                        View.VISIBLE);
                for (BluetoothDevice device : devs) {
                    String deviceName = device.getName();
                    if (deviceName == null)
                        continue;
                    String name = deviceName.toLowerCase();

                    if (name.contains("xby") || name.contains("dorlerio")
                            || name.contains("carbox")
                            || name.contains("icarbox")) {
                        activity.pairedAdapter.add(device.getName() + " <"
                                + device.getAddress() + ">");

                        activity.deviceAddrs.add(device.getAddress());
                    }
                }
            } else {
                // With no connected devices only the placeholder row is added. deviceAddrs stays
                // empty, so no auto-connect starts.
                String btPairedDevices = activity
                        .getString(R.string.bt_spp_none_paired);
                activity.pairedAdapter.add(btPairedDevices);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (activity.deviceAddrs.size() > 0) {
                // The index is reset so the next round of attempts starts from the first collected
                // address.
                activity.nextDeviceIndex = 0;

                // BtSetHandler treats 12203 as connected. In that state neither the immediate
                // attempt nor the thread is started. Each call that passes starts a new thread and
                // replaces activity.helper.
                if (BtLinkManager.getInstance() != null && BtLinkManager.getInstance()
                        .getState() != 12203) {
                    activity.handler.sendEmptyMessage(3);

                    activity.helper = new BtAutoConnectThread(activity);
                    activity.helper.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(int profile) {
    }
}
