/*
 * Background loop that wakes every ten seconds and, while the static connected flag is set, posts
 * message 12217 to the shared handler; pausing or closing its CommBase ends the loop for good.
 */
package cn.dorlerio.icarbox.comm;

import android.util.Log;

public class AutoConnectThread extends Thread {

	final CommBase comm;

	protected AutoConnectThread(CommBase c) {
		super();
		comm = c;
	}

	@Override
	public void run() {
		while (!isInterrupted() && !comm.closed && !comm.paused) {
			try {
				Thread.sleep(10000L);
				if (!comm.paused && CommBase.connected) {
					Log.d("CommBase", "MSG_AUTO_CONNECT");
					if (comm.handler != null) {
						// auto-connect message
						comm.handler.sendEmptyMessage(12217);
					}
				}
			} catch (Exception e) {
			}
		}
	}

}
