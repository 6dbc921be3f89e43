/*
 * Drives the Bluetooth link singleton over a Robolectric socket. The test connects, sends command
 * 5, reads the 9-byte frame the link writes, and feeds that frame back through theApp.feedBytes as
 * if the box had sent it. Then it checks the echo and the code that reaches the UI handler. The
 * handler is set both on the link and as theApp's UI handler, and it collects every message code.
 */
package cn.dorlerio.icarbox.comm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.dorlerio.icarbox.theApp;

@RunWith(RobolectricTestRunner.class)
public class BtLinkManagerTest {

	/**
	 * A single read may return fewer bytes than asked for, so it loops until `count` bytes have
	 * arrived.
	 */
	private static byte[] read(InputStream in, int count) throws Exception {
		byte[] bytes = new byte[count];
		for (int n = 0; n < count;) {
			n += in.read(bytes, n, count - n);
		}
		return bytes;
	}

	@Test
	public void sendCommandFrameIsEchoedAndDispatchedByFeedBytes() throws Exception {
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
		// The shadow hands every caller the same socket, so the test sees the link's streams.
		BluetoothSocket socket = device.createRfcommSocketToServiceRecord(
				UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
		final List<Integer> codes = new ArrayList<Integer>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Records only the message code; the test checks whether 1024 is among them.
				codes.add(msg.what);
			}
		};
		BtLinkManager link = BtLinkManager.getInstance();
		link.setHandler(handler);
		link.connect(device);
		// Connecting runs off the test thread, so this polls up to 500 times, 10 ms apart, about 5
		// s, for state 12203.
		for (int i = 0; i < 500 && link.getState() != 12203; i++) {
			Thread.sleep(10);
		}
		assertEquals(12203, link.getState());

		assertTrue(link.sendCommand(5));
		InputStream sink = shadowOf(socket).getOutputStreamSink();
		byte[] frame = read(sink, 9);
		// Without this the dispatch would not reach the collecting handler.
		theApp.setUiHandler(handler);
		theApp.feedBytes(frame.length, frame);
		// A frame is taken only after it is echoed to the box.
		assertArrayEquals(frame, read(sink, 9));
		// Idling delivers the messages posted to the main looper, so codes is filled before it is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		// Command 5 of type 1 with exec 1 is the map key's 1024.
		assertTrue(codes.contains(1024));
		// Stopping ends the connection held by the shared instance.
		link.stop();
	}
}
