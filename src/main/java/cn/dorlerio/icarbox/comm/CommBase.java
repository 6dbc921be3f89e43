/*
 * Base for framed packet communication: static helpers check frames that start with AA 55 and end
 * with C3 3C, verify a one-byte additive checksum and format bytes as hex. Each instance starts
 * three background threads that read its timing, state, paused and closed fields and post messages
 * to the handler given to setHandler. Calling close() stops those threads.
 */
package cn.dorlerio.icarbox.comm;

import android.os.Handler;
import android.util.Log;

public class CommBase {

	public static boolean isConnected() {
		return connected;
	}

	public static void setConnected(boolean connected) {
		CommBase.connected = connected;
	}

	/**
	 * Static, so every instance shares this one value, and each AutoConnectThread reads it.
	 */
	protected static boolean connected = false;

	public final static int[] HEAD = { 0xAA, 0x55 };
	public final static int[] TAIL = { 0xC3, 0x3C };

	public final static byte[] HEAD_BYTES = { (byte) 0xAA, 0x55 };
	public final static byte[] TAIL_BYTES = { (byte) 0xC3, 0x3C };

	/**
	 * Counted in ConnectTimeoutThread ticks of about a millisecond before the timeout message is
	 * posted.
	 */
	protected int maxTicks = 50;
	protected int tickCount = 0;
	// initial state code
	protected int stateIdle = 12200;
	protected int state = stateIdle;
	protected int lostCount = 0;
	protected boolean timing = false;
	protected boolean closed = false;
	protected boolean paused = false;

	protected Handler handler = null;
	protected int rxCount = 0;
	protected int mode = 0;
	protected int parameterQ = 25;
	protected int parameterR = 16;
	protected int parameterS = 11;
	protected int minLength = 5;
	protected int parameterU = 5;

	protected byte[] buffer = new byte[1024];
	
	public CommBase() {

		Log.d("CommBase", "CommBase");

		// The threads start before setHandler can be called, so each checks handler for null
		// before posting.
		try {

			new ConnectTimeoutThread(this).start();
			new AutoConnectThread(this).start();
			new LostConnectThread(this).start();

		} catch (Exception e) {
		}
	}

	/**
	 * Returns the low eight bits of the unsigned sum of data[offset..length], with length as an
	 * inclusive end index; null or bad bounds give 0. Example: bytes 01 02 at indices 2..3 sum to
	 * 3, and a sum of 0x1F3 gives 0xF3.
	 */
	public static byte checksum(int offset, int length, byte[] data) {

		byte result = 0;

		try {

			if (data == null)
				return result;

			int bufLen = data.length;

			if ((offset < 0) || (length < 0) || (offset > length)
					|| (offset >= bufLen) || (length >= bufLen))
				return result;

			int sum = 0;

			for (; offset <= length; offset++) {
				sum += toUnsigned(data[offset]);
			}

			result = (byte) ((sum >> 0) & 0xff);

		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * Reads a packed BCD byte as two decimal digits, so 0x42 gives 42; a nibble above 9 throws on
	 * the digit table, and the caught exception leaves the unsigned value, so 0x4A gives 74.
	 */
	public static int bcdToInt(byte x) {

		int result = toUnsigned(x);

		try {
			char[] siHex = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };
			String hexStr = new StringBuilder(2).append(siHex[(x & 0xf0) >>> 4])
					.append((siHex[x & 0x0f])).toString();
			result = Integer.valueOf(hexStr);
		} catch (Exception e) {
		}

		return result;
	}

	public static boolean checkHead(byte[] data) {

		boolean result = false;

		if (data == null)
			return result;

		try {

			if (data.length < 2)
				return result;
			// HEAD holds ints, so each one is cast to byte before comparing, and 0xAA then matches
			// the signed byte -86.
			if (data[0] != (byte) HEAD[0])
				return result;
			if (data[1] != (byte) HEAD[1])
				return result;

			result = true;

		} catch (Exception e) {
		}

		return result;

	}

	public static int toUnsigned(byte b) {
		return b & 0xff;
	}

	public void setMode(int mode) {
		this.mode = (mode == 0) ? 0 : 1;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Copies the data from offset onward, then requires head, tail and a matching checksum.
	 * Example: AA 55 01 02 03 C3 3C sums indices 2..3 to 3 and compares that with index 4, the
	 * byte just before the tail.
	 */
	public boolean checkPacket(byte[] data, int offset) {

		boolean result = false;

		if (data == null)
			return result;

		try {

			int arrayLen = data.length;

			if (arrayLen <= offset)
				return result;

			if (arrayLen < minLength)
				return result;

			byte[] dstArray = new byte[arrayLen - offset];

			arrayLen = Math.min(1024, dstArray.length);

			System.arraycopy(data, offset, dstArray, 0, arrayLen);

			if (checkHead(dstArray) && checkTail(dstArray)) {
				byte sumValue = checksum(2, arrayLen - 2 - 2, dstArray);
				// checksum byte sits just before the two tail bytes
				if (sumValue != dstArray[arrayLen - 2 - 1]) {
					Log.d("CommBase", "CheckSum error.");
					return result;
				} else {
					result = true;
					return result;
				}
			} else {
				Log.d("CommBase", "HEAD or TAIL error.");
				return result;
			}

		} catch (Exception e) {
		}

		return result;
	}

	public static boolean checkTail(byte[] data) {

		boolean result = false;

		if (data == null)
			return result;

		try {

			if (data.length < 2)
				return result;
			int len = data.length;
			if (data[len - 2] != (byte) TAIL[0])
				return result;
			if (data[len - 1] != (byte) TAIL[1])
				return result;

			result = true;

		} catch (Exception e) {
		}

		return result;

	}

	/**
	 * Gives two uppercase hex digits per byte with no separators; a null array throws inside the
	 * try and yields an empty string.
	 */
	public static String bytesToHex(byte[] data) {

		String result = "";

		try {
			char[] siHex = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
					'A', 'B', 'C', 'D', 'E', 'F' };
			StringBuilder sb = new StringBuilder(data.length * 2);
			for (int i = 0; i < data.length; i++) {
				sb.append(siHex[(data[i] & 0xf0) >>> 4]).append(
						siHex[data[i] & 0x0f]);
			}

			result = sb.toString();

		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * Starting restarts tickCount at zero so the timeout gets a full maxTicks; stopping leaves the
	 * count as it is.
	 */
	public void setTiming(boolean isTiming) {
		timing = isTiming;
		if (isTiming)
			tickCount = 0;
	}

	public void close() {
		closed = true;
	}

	public int getState() {
		return state;
	}

	/**
	 * Strips spaces, then puts one after every second character but never at the end, so "AABBC"
	 * becomes "AA BB C".
	 */
	public static String formatHex(String source) {

		String result = "";

		try {

			if (null == source)
				return result;

			source = source.replace(" ", "");

			int srcLen = source.length();

			for (int i = 0; i < srcLen; i++) {

				result = result + source.charAt(i);

				if (((i + 1) % 2 == 0) && (i < srcLen - 1)) {
					result = result + " ";
				}
			}

		} catch (Exception e) {
			result = "";
		}

		return result;
	}

	/**
	 * Drops received data by replacing the buffer instead of clearing it.
	 */
	public void reset() {
		rxCount = 0;
		buffer = new byte[1024];
	}
}
