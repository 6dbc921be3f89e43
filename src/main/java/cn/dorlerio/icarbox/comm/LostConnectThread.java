/*
 * Watchdog that, while its CommBase state equals 12204, raises lostCount about each millisecond
 * and, once a threshold is reached, resets the count and posts 12218 to the handler until close()
 * is called.
 */
package cn.dorlerio.icarbox.comm;

import android.util.Log;

public class LostConnectThread extends Thread {

	final CommBase comm;

	protected LostConnectThread(CommBase c) {
		super();
		comm = c;
	}

	@Override
	public void run() {
		while (!isInterrupted() && !comm.closed) {

			try {

				Thread.sleep(1L);

				// only counts while in the connected state
				if (comm.state != 12204)
					continue;

				// Leaving that state only pauses counting; lostCount is not cleared.
				comm.lostCount++;

				if (comm.lostCount < 10000)
					continue;

				if (comm.lostCount % 10 * 1000 != 0)
					continue;

				comm.lostCount = 0;

				Log.d("CommBase", "MSG_LOST_CONNECT");

				if (comm.handler != null) {
					// lost-connection message
					comm.handler.sendEmptyMessage(12218);
				}

			} catch (Exception e) {

			}
		}

	}
}
