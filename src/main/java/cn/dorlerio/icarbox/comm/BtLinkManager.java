package cn.dorlerio.icarbox.comm;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import cn.dorlerio.icarbox.R;
import cn.dorlerio.icarbox.theApp;

/**
 * Serial (RFCOMM/SPP) link to the car box. States: 12200 idle, 12201 connect failed, 12202
 * connecting, 12203 connected, 12204 link lost (LostConnectThread then posts 12218 after 10 s).
 * Posts 12211 (arg1 = new state), 12212 (arg1 = count, obj = bytes read) and 12215 (Bundle "toast")
 * to its handler.
 */
public class BtLinkManager extends CommBase {

	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private static BtLinkManager instance = null;
	private static String deviceAddress = "";
	private static String deviceName = "";
	private static boolean autoConnect = true;

	private BluetoothSocket socket = null;
	private OutputStream outStream = null;
	private Thread linkThread = null;

	public static synchronized BtLinkManager getInstance() {
		if (instance == null) {
			instance = new BtLinkManager();
		}
		return instance;
	}

	public static String getDeviceAddress() {
		return deviceAddress;
	}

	public static void setDeviceAddress(String address) {
		deviceAddress = (address == null) ? "" : address;
	}

	public static String getDeviceName() {
		return deviceName;
	}

	public static boolean isAutoConnect() {
		return autoConnect;
	}

	public static void setAutoConnect(boolean on) {
		autoConnect = on;
	}

	/**
	 * The link itself is up, unlike CommBase.isConnected(), the auto-reconnect switch.
	 */
	public static boolean isConnected() {
		return instance != null && instance.state == 12203;
	}

	public static BtLinkManager getLinkService() {
		return instance;
	}

	/**
	 * Traffic from the box restarts the lost-link count.
	 */
	public void setDataReceived(boolean received) {
		if (received) {
			lostCount = 0;
		}
	}

	/**
	 * Auto-connect tick (12217): reconnects to the saved address when the auto flag is on and the
	 * link is not up or coming up.
	 */
	public static void onConnecting() {
		BtLinkManager link = getInstance();
		if (!autoConnect || link.state == 12203 || link.state == 12202) {
			return;
		}
		link.connectAddress(deviceAddress);
	}

	/**
	 * Lost-link tick (12218): drops the dead link and tries the saved address again.
	 */
	public static void onDeviceNameChanged() {
		BtLinkManager link = getInstance();
		link.stop();
		if (autoConnect) {
			link.connectAddress(deviceAddress);
		}
	}

	private void connectAddress(String address) {
		try {
			if (address == null || address.length() == 0) {
				return;
			}
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			if (adapter != null && adapter.isEnabled()) {
				connect(adapter.getRemoteDevice(address));
			}
		} catch (Exception e) {
			Log.d("BtLinkManager", e.toString());
		}
	}

	public synchronized void connect(final BluetoothDevice device) {
		stop();
		setState(12202);
		linkThread = new Thread() {
			@Override
			public void run() {
				runLink(device, this);
			}
		};
		linkThread.start();
	}

	/**
	 * Connects, then reads until the link breaks or stop() closes the socket.
	 */
	private void runLink(BluetoothDevice device, Thread self) {
		BluetoothSocket s = null;
		try {
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			if (adapter != null) {
				adapter.cancelDiscovery();
			}
			s = device.createRfcommSocketToServiceRecord(SPP_UUID);
			s.connect();
		} catch (Exception e) {
			Log.d("BtLinkManager", "connect: " + e);
			closeQuietly(s);
			if (linkThread == self) {
				setState(12201);
				String text = "";
				try {
					text = theApp.appContext.getString(R.string.bt_spp_unable_connect);
				} catch (Exception e2) {
				}
				if (handler != null) {
					Message msg = handler.obtainMessage(12215);
					Bundle bundle = new Bundle();
					bundle.putString("toast", text);
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			}
			return;
		}
		InputStream in;
		synchronized (this) {
			if (linkThread != self) {
				closeQuietly(s);
				return;
			}
			try {
				in = s.getInputStream();
				outStream = s.getOutputStream();
			} catch (Exception e) {
				closeQuietly(s);
				setState(12201);
				return;
			}
			socket = s;
			deviceAddress = device.getAddress();
			deviceName = (device.getName() == null) ? "" : device.getName();
			lostCount = 0;
			setState(12203);
		}
		byte[] readBuf = new byte[1024];
		while (linkThread == self) {
			try {
				int count = in.read(readBuf);
				if (count < 0) {
					throw new java.io.IOException("end of stream");
				}
				if (count > 0 && handler != null) {
					byte[] bytes = new byte[count];
					System.arraycopy(readBuf, 0, bytes, 0, count);
					handler.obtainMessage(12212, count, -1, bytes).sendToTarget();
				}
			} catch (Exception e) {
				synchronized (this) {
					if (linkThread == self) {
						Log.d("BtLinkManager", "link lost: " + e);
						closeQuietly(socket);
						socket = null;
						outStream = null;
						linkThread = null;
						lostCount = 0;
						setState(12204);
					}
				}
				return;
			}
		}
	}

	public synchronized void stop() {
		linkThread = null;
		closeQuietly(socket);
		socket = null;
		outStream = null;
		if (state != 12200) {
			setState(12200);
		}
	}

	/**
	 * Writes to the box after waiting delay ms; false when the link is not up or the write fails.
	 */
	public boolean write(byte[] data, int delay) {
		OutputStream out;
		synchronized (this) {
			out = outStream;
		}
		if (out == null || state != 12203 || data == null) {
			return false;
		}
		try {
			if (delay > 0) {
				Thread.sleep(delay);
			}
			out.write(data);
			out.flush();
			return true;
		} catch (Exception e) {
			Log.d("BtLinkManager", "write: " + e);
			return false;
		}
	}

	/**
	 * Sends command n (0..99) to the box: AA 55 len type cmd exec sum C3 3C, with len = 3 bytes
	 * (type, cmd, exec) in BCD, type 1, cmd in BCD, exec 1 and sum = checksum of bytes 2..5.
	 */
	public boolean sendCommand(int command) {
		byte[] frame = new byte[9];
		frame[0] = HEAD_BYTES[0];
		frame[1] = HEAD_BYTES[1];
		frame[2] = 0x03;
		frame[3] = 0x01;
		frame[4] = (byte) (((command / 10 % 10) << 4) | (command % 10));
		frame[5] = 0x01;
		frame[6] = checksum(2, frame.length - 4, frame);
		frame[7] = TAIL_BYTES[0];
		frame[8] = TAIL_BYTES[1];
		return write(frame, 0);
	}

	private void setState(int newState) {
		state = newState;
		if (handler != null) {
			handler.obtainMessage(12211, newState, -1).sendToTarget();
		}
	}

	private static void closeQuietly(BluetoothSocket s) {
		try {
			if (s != null) {
				s.close();
			}
		} catch (Exception e) {
		}
	}
}
