/*
 * Holds a VideoAdapter reference; its run method does nothing.
 */
package cn.dorlerio.icarbox.emchat.chat;

class NoopRunnable implements Runnable {
	final VideoAdapter adapter;

	NoopRunnable(VideoAdapter videoAdapter) {
		this.adapter = videoAdapter;
	}

	@Override
	public void run() {
	}
}
