package cn.dorlerio.icarbox;

import cn.dorlerio.icarbox.helper.UserSession;
import icarboxserver.IcarboxServer;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.rules.ExternalResource;

/** Runs the replacement server for one test with icarbox.server pointing at it; afterwards forgets the session singleton, which would keep the test's application. */
public class ServerRule extends ExternalResource {

	public IcarboxServer server;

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
			Field instance = UserSession.class.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
