package cn.dorlerio.icarbox;

import android.app.Instrumentation;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;

class TapThread extends Thread {
	private final float pointX;
	private final float pointY;

	TapThread(float x, float y) {
		this.pointX = x;
		this.pointY = y;
	}

	@Override
	public void run() {
		try {
			Instrumentation inst = new Instrumentation();
			MotionEvent downEvent = MotionEvent.obtain(SystemClock.uptimeMillis(),
					SystemClock.uptimeMillis(),
					MotionEvent.ACTION_DOWN, pointX, pointY, 0);
			MotionEvent upEvent = MotionEvent.obtain(SystemClock.uptimeMillis(),
					SystemClock.uptimeMillis(),
					MotionEvent.ACTION_UP, pointX, pointY, 0);
			// Instrumentation sync calls may not run on the main thread, hence this thread. Down
			// goes before up, at the same point.
			inst.sendPointerSync(downEvent);
			inst.sendPointerSync(upEvent);
		} catch (Exception e) {
			Log.d("theApp", e.toString());
		}
	}
}
