package cn.dorlerio.icarbox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import icarboxserver.IcarboxServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): Robolectric is the host. It creates the Application named in the manifest (theApp),
 * starts the replacement server on a free local port with icarbox.server pointing at it, launches the MAIN/LAUNCHER
 * activity as a launcher would, then each screen that activity opens (GuideActivity on the first start), and prints
 * what each screen shows. Run with: mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	static IcarboxServer server;

	static void startServer() throws Exception {
		if (server == null) {
			server = new IcarboxServer(0, new File("stubs/server-data"));
			server.start();
		}
		System.setProperty("icarbox.server", server.baseUrl());
	}

	static void stopServer() throws Exception {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	/** The launcher's part: the package's launch intent, started as a new task. */
	static Activity launch() throws Exception {
		startServer();
		Context context = RuntimeEnvironment.getApplication();
		// installing this targetSdk-22 app grants every permission its manifest requests
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(context.getPackageManager()
				.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return start(intent);
	}

	/** Starts the activity an intent names and lets its looper run. */
	static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** The screen an activity started last, or null. */
	static Activity next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return intent == null || intent.getComponent() == null ? null : start(intent);
	}

	/** The texts of the visible views, one a line; buttons in brackets. */
	static String screen(Activity activity) {
		StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + "\n");
		collect(activity.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		boolean leaf = !(view instanceof ViewGroup) || ((ViewGroup) view).getChildCount() == 0;
		CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
		if (view instanceof TextView && text.length() == 0) {
			text = ((TextView) view).getHint(); // an empty field shows its hint
		}
		if ((text == null || text.length() == 0) && view.isClickable() && leaf) {
			text = view.getContentDescription() != null ? view.getContentDescription()
					: view.getId() != View.NO_ID ? view.getResources().getResourceEntryName(view.getId()) : null;
		}
		if (text != null && text.length() > 0) {
			out.append(view.isClickable() ? "[" + text + "]" : text).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	@Test
	public void start() throws Exception {
		Activity main = launch();
		System.out.print(screen(main));
		for (Activity a = next(main); a != null; a = next(a)) {
			System.out.print(screen(a));
		}
		stopServer();
	}
}
