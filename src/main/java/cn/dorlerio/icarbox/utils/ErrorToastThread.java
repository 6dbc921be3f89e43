/*
 * Shows a long crash toast from a background thread, using the CrashHandler's context.
 */
package cn.dorlerio.icarbox.utils;

import android.os.Looper;
import android.widget.Toast;

/**
 * Toast提示信息
 */
class ErrorToastThread extends Thread{
	
	final CrashHandler owner;

	ErrorToastThread(CrashHandler owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		// Looper.prepare lets Toast work on this non-UI thread, and Looper.loop then keeps the
		// thread alive so the toast can show.
		Looper.prepare();
		Toast.makeText(owner.context, "很抱歉，车宝出现异常，请重新进入。",Toast.LENGTH_LONG).show();
		Looper.loop();
	
	}
	
}
