/*
 * Switches the Bluetooth settings screen between its connected and disconnected layouts, using the
 * profile proxy's list of connected devices. With at least one device it shows the connected
 * layout and puts a matching device name in deviceText. With an empty or null list it stops the
 * shared BtLinkManager link. Any exception is printed and ends the update.
 */
package cn.dorlerio.icarbox;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.view.View;

import cn.dorlerio.icarbox.comm.BtLinkManager;

import java.util.List;

class BtConnectedProfileListener implements BluetoothProfile.ServiceListener {
	
	final BtSetActivity activity;
	
	BtConnectedProfileListener(BtSetActivity activity) {
		this.activity = activity;
	}
	
    @Override
    @SuppressLint("NewApi")
	public void onServiceConnected(int profile, BluetoothProfile proxy) {
    	try {
    		List<BluetoothDevice> devs = proxy.getConnectedDevices();
    		
    		if(devs != null && devs.size() > 0) {
    			activity.connectButton.setVisibility(View.GONE);
				activity.connectedLayout.setVisibility(View.VISIBLE);
				activity.disconnectedText.setVisibility(View.GONE);
	            
	            // Each matching device overwrites deviceText, so the last match in list order is
	            // shown, in lower case. If none match, deviceText keeps its earlier text.
	            for(BluetoothDevice device : devs) {
	            	String rawName = device.getName();
	            	if(rawName == null) continue;
	            	String name = rawName.toLowerCase();
	            	
					if(name.contains("xby") || name.contains("dorlerio") || 
							name.contains("carbox") || name.contains("icarbox")) {
						activity.deviceText.setText(name);
					}
	            }
    		} else {
    			BtLinkManager.getInstance().stop();
    		}
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }
    
	@Override
	public void onServiceDisconnected(int profile) {
	}
}
