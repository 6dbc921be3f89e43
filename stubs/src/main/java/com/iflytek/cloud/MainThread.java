// Part of the iFlytek speech SDK stand-in: hands the SDK's callbacks to the app's main thread, as the SDK does.
package com.iflytek.cloud;

import android.os.Handler;
import android.os.Looper;

final class MainThread {

	private MainThread() {
	}

	static void post(Runnable task) {
		new Handler(Looper.getMainLooper()).post(task);
	}
}
