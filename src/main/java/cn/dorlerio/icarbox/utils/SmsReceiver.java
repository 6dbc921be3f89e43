package cn.dorlerio.icarbox.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;
import android.widget.Toast;

import cn.dorlerio.icarbox.MainActivity;
import cn.dorlerio.icarbox.theApp;

/**
 * Logs every incoming SMS. When reading is enabled, it speaks and toasts the body, which requires
 * the current activity to be a MainActivity. Each PDU is handled on its own, so the parts of a
 * long message are spoken separately.
 */
public class SmsReceiver extends BroadcastReceiver {
	private final String tag = "SmsReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				Object[] pdus = (Object[]) bundle.get("pdus");
				for (Object pdu : pdus) {
					SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu);
					String msg = message.getMessageBody();
					String sender = message.getOriginatingAddress();
					Log.d(tag, sender + ": " + msg);
					if(theApp.getSmsBroadcast()){
						((MainActivity)theApp.getMainActivity()).speak(msg);
						Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}
}
