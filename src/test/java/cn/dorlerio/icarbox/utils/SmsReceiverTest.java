/*
 * One test turns on the SmsBro preference, builds MainActivity, passes a hand-built SMS_RECEIVED
 * intent with one PDU straight to SmsReceiver.onReceive, and expects the message body as the
 * latest toast.
 */
package cn.dorlerio.icarbox.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import cn.dorlerio.icarbox.MainActivity;
import cn.dorlerio.icarbox.ServerRule;

import java.io.ByteArrayOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** With reading aloud switched on, an incoming SMS is spoken through the main screen and shown. */
@RunWith(RobolectricTestRunner.class)
public class SmsReceiverTest {

	@Rule
	public final ServerRule rule = new ServerRule();

	/** A GSM SMS-DELIVER PDU from 13800138000 with a UCS-2 body. */
	private static byte[] pdu(String body) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { 0x00, 0x04, 0x0B, (byte) 0x81, 0x31, 0x08, 0x10, (byte) 0x83, 0x00, (byte) 0xF0, 0x00, 0x08 });
		out.write(new byte[] { 0x62, 0x21, 0x61, 0x21, 0x43, 0x00, 0x00 });
		// The body is carried as UCS-2, i.e. UTF-16BE, two bytes per character here.
		byte[] text = body.getBytes("UTF-16BE");
		// write(int) keeps only the low 8 bits, so the length byte fits bodies of at most 127
		// characters; "明天九点开会" gives 12.
		out.write(text.length);
		out.write(text);
		return out.toByteArray();
	}

	@Test
	public void incomingSmsIsReadAloud() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// commit() writes at once, so the receiver sees the setting.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("SmsBro", true).commit();
		// The main screen is built first because reading aloud goes through it.
		Robolectric.buildActivity(MainActivity.class).setup();
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] { pdu("明天九点开会") });
		// onReceive is called directly, with no broadcast delivery.
		new SmsReceiver().onReceive(app, sms);
		assertEquals("明天九点开会", ShadowToast.getTextOfLatestToast());
	}
}
