package cn.dorlerio.icarbox;

import android.app.Instrumentation;
import android.util.Log;

class KeyPressThread extends Thread {
	private final int keyCode;

	KeyPressThread(int code) {
		keyCode = code;
	}

	@Override
	public void run() {
		try {
			Instrumentation inst = new Instrumentation();
			// Sends key down then up and waits for both, so it must stay off the main thread.
			inst.sendKeyDownUpSync(keyCode);
		} catch (Exception e) {
			Log.d("theApp", e.toString());
		}
	}
}
