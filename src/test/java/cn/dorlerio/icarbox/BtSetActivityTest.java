/*
 * Tests the Bluetooth settings screen on Robolectric's shadowed adapter. Discovery broadcasts fill
 * the other devices list, and tapping a found box connects through the BtLinkManager singleton and
 * sends a framed command. A scan can be run again after tapping the empty row, and the paired list
 * must not repeat a device after resumes. Each test installs an A2DP profile proxy built by a2dp.
 * tearDown stops the shared link manager so that one test's link does not carry into the next.
 */
package cn.dorlerio.icarbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import cn.dorlerio.icarbox.comm.BtLinkManager;

import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class BtSetActivityTest {

	/** A2DP proxy with the given audio devices connected. */
	static BluetoothProfile a2dp(final BluetoothDevice... connected) {
		// A dynamic proxy answers getConnectedDevices with a new list of the given devices and
		// returns null for every other method. Any other method with a primitive return type would
		// therefore throw when its result is unboxed.
		return (BluetoothProfile) Proxy.newProxyInstance(BluetoothProfile.class.getClassLoader(),
				new Class<?>[] { BluetoothProfile.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return method.getName().equals("getConnectedDevices") ? new ArrayList<BluetoothDevice>(Arrays.asList(connected)) : null;
					}
				});
	}

	@After
	public void tearDown() {
		BtLinkManager.getInstance().stop();
	}

	@Test
	public void scanListsFoundBoxAndTapConnectsAndSendsCommand5() throws Exception {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		// An empty proxy means no audio device is connected.
		shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, a2dp());
		BtSetActivity activity = Robolectric.buildActivity(BtSetActivity.class).setup().get();

		activity.findViewById(R.id.btnScanDev).performClick();
		BluetoothDevice box = adapter.getRemoteDevice("00:11:22:AA:BB:CC");
		shadowOf(box).setName("iCarBox-one");
		// A discovery result reaches the screen as ACTION_FOUND with the device in EXTRA_DEVICE.
		// Idling the main looper delivers it to the registered receiver.
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, box));
		shadowOf(Looper.getMainLooper()).idle();

		ListView others = (ListView) activity.findViewById(R.id.lstOther);
		assertEquals(1, others.getAdapter().getCount());
		// Each row reads as the name, a space, and then the address in angle brackets.
		assertEquals("iCarBox-one <00:11:22:AA:BB:CC>", others.getAdapter().getItem(0));

		shadowOf(others).performItemClick(0);
		// The connection is made on another thread. The test polls up to 200 × 10 ms for it, then
		// idles the looper to run anything that was posted back.
		for (int i = 0; i < 200 && !BtLinkManager.isConnected(); i++) {
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		// Once connected, theApp's tone play mode is 1.
		assertEquals(1, theApp.getTonePlayMode());

		// The bytes the app wrote to the device's RFCOMM socket are read back through the shadow
		// socket's output stream sink.
		InputStream sent = shadowOf(box.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
		// A whole frame is 9 bytes, so the test waits until that many are available.
		for (int i = 0; i < 200 && sent.available() < 9; i++) {
			Thread.sleep(10);
		}
		assertEquals(9, sent.available());
		byte[] frame = new byte[9];
		sent.read(frame);
		// AA 55, length 3, type 1, command 5, exec 1, checksum, C3 3C
		assertArrayEquals(new byte[] { (byte) 0xAA, 0x55, 0x03, 0x01, 0x05, 0x01 }, Arrays.copyOf(frame, 6));
		// Byte 6, the checksum, is not compared. Only the header, payload and trailer are checked.
		assertArrayEquals(new byte[] { (byte) 0xC3, 0x3C }, Arrays.copyOfRange(frame, 7, 9));
	}

	@Test
	public void secondScanAfterTapListsBoxAndReceiverIsLetGoAtEnd() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, a2dp());
		ActivityController<BtSetActivity> controller = Robolectric.buildActivity(BtSetActivity.class).setup();
		BtSetActivity activity = controller.get();
		ListView others = (ListView) activity.findViewById(R.id.lstOther);
		activity.findViewById(R.id.btnScanDev).performClick();
		// Discovery finishes before any device has been found.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(others).performItemClick(0); // the "none found" row: stops discovery, connects nothing

		// The second scan must start discovery again and fill the same list, which then holds only
		// the box.
		activity.findViewById(R.id.btnScanDev).performClick();
		BluetoothDevice box = adapter.getRemoteDevice("00:11:22:AA:BB:CC");
		shadowOf(box).setName("iCarBox-one");
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, box));
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, others.getAdapter().getCount());
		assertEquals("iCarBox-one <00:11:22:AA:BB:CC>", others.getAdapter().getItem(0));
		// After ACTION_DISCOVERY_FINISHED, the scan button shows its scan label again.
		assertEquals(activity.getString(R.string.bt_spp_scan_devices), activity.scanButton.getText().toString());

		// Running the screen through destroy must unregister its discovery receiver. None of the
		// receivers still registered may be a BtDiscoveryReceiver.
		controller.pause().stop().destroy();
		for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			assertFalse(w.getBroadcastReceiver() instanceof BtDiscoveryReceiver);
		}
	}

	@Test
	public void pairedListShowsBoxOnceAfterResumes() throws Exception {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		BluetoothDevice box = adapter.getRemoteDevice("00:11:22:AA:BB:CC");
		shadowOf(box).setName("iCarBox-one");
		// The box is reported as connected on the A2DP profile.
		shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, a2dp(box));
		BtLinkManager.getInstance().connect(box); // linked already, so no auto-connect thread starts
		// Waits up to two seconds for the link to come up.
		for (int i = 0; i < 200 && !BtLinkManager.isConnected(); i++) {
			Thread.sleep(10);
		}

		ActivityController<BtSetActivity> controller = Robolectric.buildActivity(BtSetActivity.class).setup();
		// Two pause and resume cycles. If resume added the rows again without clearing the list,
		// the paired list would hold the box more than once.
		controller.pause().resume();
		controller.pause().resume();
		ListView paired = (ListView) controller.get().findViewById(R.id.lstPaired);
		assertEquals(1, paired.getAdapter().getCount());
		assertEquals("iCarBox-one <00:11:22:AA:BB:CC>", paired.getAdapter().getItem(0));
	}
}
