package cn.dorlerio.icarbox;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.dorlerio.icarbox.base.Md5Util;
import cn.dorlerio.icarbox.comm.User;
import cn.dorlerio.icarbox.helper.UserSession;
import cn.dorlerio.icarbox.net.UserApi;
import icarboxserver.IcarboxServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.rules.ExternalResource;

/** Runs the replacement server for one test with icarbox.server pointing at it; afterwards forgets the session singleton, which would keep the test's application. */
public class ServerRule extends ExternalResource {

	public IcarboxServer server;
	private ServerSocket slow;
	/** Requests that have got through the slow network to the server. */
	public final AtomicInteger passed = new AtomicInteger();

	@Override
	protected void before() throws Throwable {
		server = new IcarboxServer(0, new File("stubs/server-data"));
		server.start();
		System.setProperty("icarbox.server", server.baseUrl());
	}

	@Override
	protected void after() {
		try {
			server.stop();
			if (slow != null) {
				slow.close();
			}
			Field instance = UserSession.class.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** A slow network from now on: each request waits this long before it reaches the server. */
	public void slowNetwork(final long millis) throws Exception {
		final int port = Integer.parseInt(server.baseUrl().substring(server.baseUrl().lastIndexOf(':') + 1));
		slow = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			while (!slow.isClosed()) {
				try {
					Socket accepted = slow.accept();
					new Thread(() -> {
						try (Socket client = accepted; Socket to = new Socket(InetAddress.getLoopbackAddress(), port)) {
							Thread.sleep(millis);
							passed.incrementAndGet();
							new Thread(() -> {
								try {
									client.getInputStream().transferTo(to.getOutputStream());
								} catch (Exception e) {
									// the exchange is over
								}
							}).start();
							to.getInputStream().transferTo(client.getOutputStream());
						} catch (Exception e) {
							// the test is over
						}
					}).start();
				} catch (Exception e) {
					// closed by after()
				}
			}
		}).start();
		System.setProperty("icarbox.server", "http://127.0.0.1:" + slow.getLocalPort());
	}

	/** Waits until the server call, which runs off the UI thread, has handed back an outcome; returns it. */
	public static <T> T await(Callable<T> outcome) throws Exception {
		T value = outcome.call();
		for (int i = 0; i < 200 && value == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			value = outcome.call();
		}
		return value;
	}

	/** Registers the number on the app server with the password secret1, as the register screens do. */
	public static void register(String phone) {
		User user = new User();
		user.setUserPhoneNum(phone);
		user.setPassword(Md5Util.md5("secret1"));
		user.setFlag("1");
		UserApi api = new UserApi(null);
		api.sendCheckCode(phone, "1");
		api.registerUser(user);
	}
}
