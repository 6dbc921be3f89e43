package cn.dorlerio.icarbox.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.dorlerio.icarbox.MainActivity;
import cn.dorlerio.icarbox.ServerRule;
import cn.dorlerio.icarbox.theApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An exception nobody catches is reported to the replacement server by the handler the app installs. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

	@Rule
	public final ServerRule rule = new ServerRule();

	/** A thread dies of an uncaught exception; waits up to 5 s for the server to get a report. */
	private void crashAThread() throws Exception {
		Thread crashing = new Thread(new Runnable() {
			@Override
			public void run() {
				throw new IllegalStateException("车宝测试异常");
			}
		});
		crashing.start();
		crashing.join(10000);
		for (int i = 0; i < 100 && rule.server.crashReports.isEmpty(); i++) {
			Thread.sleep(50);
		}
	}

	@Test
	public void uncaughtExceptionIsReported() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		crashAThread();
		assertEquals(1, rule.server.crashReports.size());
		String report = rule.server.crashReports.get(0);
		assertTrue(report, report.contains("java.lang.IllegalStateException") && report.contains("车宝测试异常"));
	}

	@Test
	public void exceptionBeforeTheMainScreenIsReported() throws Exception {
		theApp.setMainActivity(null);
		crashAThread();
		assertEquals(1, rule.server.crashReports.size());
		assertTrue(rule.server.crashReports.get(0).contains("车宝测试异常"));
	}
}
