/*
 * Timeout counter that, while its CommBase has timing set, adds one tick about each millisecond
 * and at maxTicks clears timing and posts 12216 to the handler.
 */
package cn.dorlerio.icarbox.comm;

public class ConnectTimeoutThread extends Thread {

	final CommBase comm;

	protected ConnectTimeoutThread(CommBase c) {
		super();
		comm = c;
	}

	@Override
	public void run() {
		while (!isInterrupted() && !comm.closed) {
			try {
				Thread.sleep(1L);
				if (comm.timing) {
					comm.tickCount++;
					if (comm.tickCount >= comm.maxTicks) {
						// Clearing timing first means only one message is posted for each
						// setTiming(true).
						comm.timing = false;
						if (comm.handler != null) {
							// connect timeout message
							comm.handler
									.sendEmptyMessage(12216);
						}
					}
				}
			} catch (Exception e) {

			}
		}

	}
}
