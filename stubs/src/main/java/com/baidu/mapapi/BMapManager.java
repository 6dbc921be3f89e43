// Stand-in for the Baidu map SDK's engine manager: the key check always refuses, network state is read from Android.
package com.baidu.mapapi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class BMapManager {

	/** Code handed to onGetPermissionState: the key was not accepted. */
	static final int PERMISSION_REFUSED = 300;
	/** Code handed to onGetNetworkState when there is no connection. */
	static final int NETWORK_CONNECT_ERROR = 2;

	private final Context context;

	public BMapManager(Context context) {
		this.context = context;
	}

	/**
	 * Starts the engine. The results arrive later on the main thread: the network state when there
	 * is no connection, and the key check, which this stand-in always refuses.
	 */
	public boolean init(final MKGeneralListener listener) {
		if (listener == null) {
			return true;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!isConnected()) {
					listener.onGetNetworkState(NETWORK_CONNECT_ERROR);
				}
				listener.onGetPermissionState(PERMISSION_REFUSED);
			}
		});
		return true;
	}

	private boolean isConnected() {
		try {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
			return info != null && info.isConnected();
		} catch (Exception e) {
			return false;
		}
	}
}
