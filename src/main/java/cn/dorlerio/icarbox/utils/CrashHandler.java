package cn.dorlerio.icarbox.utils;

import android.content.Context;

import cn.dorlerio.icarbox.MainActivity;
import cn.dorlerio.icarbox.theApp;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	/** Default system exception handler */
	private Thread.UncaughtExceptionHandler defaultHandler;

	/** Singleton mode */
	private static CrashHandler instance = new CrashHandler();

	/** Application context */
	Context context;

	/** Ensure singleton mode */
	private CrashHandler() {
	}

	/** Get instance of crash handler */
	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * Keeps the previous default handler so exceptions this class does not process still reach it.
	 */
	public void install(Context context) {
		this.context = context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns false only for a null exception, so the previous handler sees
		// nothing else.
		if (!handleException(ex) && defaultHandler != null) {
			// let the default handler process exceptions
			// which are not processed by our handler
			defaultHandler.uncaughtException(thread, ex);
		} else {	// our app crashed!
            try {
                // Gives the report and toast threads time to run before the activities are
                // finished.
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
			MainActivity main = (MainActivity)theApp.getMainActivity();
			main.finishAllActivities();
		}
	}

	/**
	 * Reports the uncaught exception in the background.
	 * 
	 * @param ex the uncaught exception
	 * @return true: has processed the exception. false: not processed.
	 */
	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}

		// The text from gson.toJson(log) is sent by its own thread, because this method runs on the
		// crashing thread.
		CrashLog log = new CrashLog(ex, context);

		com.google.gson.Gson gson = new com.google.gson.Gson();
		String s = gson.toJson(log);
        new CrashReportThread(this, s).start();
        new ErrorToastThread(this).start();

		return true;
	}	// END of handleException
}
