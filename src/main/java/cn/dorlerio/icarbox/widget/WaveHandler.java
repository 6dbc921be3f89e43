/*
 * Animation loop: each message 0 redraws the wave view and, while its running flag is true, sends
 * another message 0 after 60 ms.
 */
package cn.dorlerio.icarbox.widget;

import android.os.Handler;
import android.os.Message;

class WaveHandler extends Handler {
	final WaterWaveView waveView;

	WaveHandler(WaterWaveView waterWaveView) {
		super();
		this.waveView = waterWaveView;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			waveView.invalidate();
			if (waveView.running) {
				waveView.handler.sendEmptyMessageDelayed(0, 60);
			}
		}
	}
}
